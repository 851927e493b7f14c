package com.gc.consumer.utils;

public class StringUtils {

    /**
     * True for null and for "". Blank text such as " " is not empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
