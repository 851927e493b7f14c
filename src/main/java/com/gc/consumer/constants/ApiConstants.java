package com.gc.consumer.constants;

/**
 * Server addresses and the logging switch. The server's host:port comes from the system property
 * "gc.server" (127.0.0.1:8089 when unset).
 */
public class ApiConstants {

    /**
     * While false, Logger and DebugLog write to logcat.
     */
    public static final boolean IS_LIVE = false;

    /**
     * Relative paths such as "api/LoginValidation/ValidateAppLogin" are appended to this.
     */
    public static final String BASE_URL = "http://" + System.getProperty("gc.server", "127.0.0.1:8089") + "/";

    /**
     * Telematics genset service: the genset's serial, "listDetails?gen_serial_number=..." or
     * "{serial}/faultlog/{from}/{to}/get" follow it.
     */
    public static final String TELEMATICS_URL = BASE_URL + "api/v1/genset/";
}
