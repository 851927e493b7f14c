/*
 * Forwards debug, error, info and verbose messages to Android's Log only when ApiConstants.IS_LIVE
 * is false, so live builds write nothing through these methods.
 */
package com.gc.consumer.utils;

import android.util.Log;

import com.gc.consumer.constants.ApiConstants;

public class Logger {
	
	public static void d(String tag, String msg)
	{
		if (!ApiConstants.IS_LIVE) {
			Log.d(tag, msg);
		}
	}

	
	public static void e(String tag, String msg)
	{
		if (!ApiConstants.IS_LIVE) {
			Log.e(tag, msg);
		}
	}
	
	public static void i(String tag, String msg)
	{
		if (!ApiConstants.IS_LIVE) {
			Log.i(tag, msg);
		}
	}
	
	public static void v(String tag, String msg)
	{
		if (!ApiConstants.IS_LIVE) {
			Log.v(tag, msg);
		}
	}

}
