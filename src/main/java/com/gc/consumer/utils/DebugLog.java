package com.gc.consumer.utils;

import android.util.Log;

import com.gc.consumer.constants.ApiConstants;

/**
 * Writes a response or other debug text to logcat while the build is not live.
 */
public class DebugLog {

    public static void showLogCat(String tag, String msg) {
        if (!ApiConstants.IS_LIVE) {
            Log.d(tag, msg);
        }
    }
}
