package com.gc.consumer.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Manageing SharedPreference for application
 */
public class AppSharedPreference {

    /**
     * Function Description: Clear all values in the SharedPreferences
     *
     * @param ctx
     */
    public static void clearAllPreferences(Context ctx) {
        ctx.getSharedPreferences("GREAVESCOTTON", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Function Description: Set Integer value in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     */
    public static void putInt(String key, int value, Context context) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Function Description: Get Integer value in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     * @return int
     */

    public static int getInt(String key, int value, Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(key, value);
    }

    /**
     * set String value in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     */
    public static void putString(String key, String value, Context context) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Function Description: Get String value in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     * @return String
     */

    public static String getString(String key, String value, Context context) {
        SharedPreferences preferences = null;
        try {
            preferences = getSharedPreferences(context);
            return preferences.getString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }


    /**
     * Function Description: Set Boolean value in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     */
    public static void putBoolean(String key, boolean value, Context context) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Function Description: Get Boolean value in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     * @return boolean
     */
    public static boolean getBoolean(String key, boolean value, Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(key, value);
    }

    /**
     * set float value in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     */
    public static void putFloat(String key, float value, Context context) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putFloat(key, value);
        edit.commit();
    }

    /**
     * Function Description: Get float value in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     * @return float
     */
    public static float getFloat(String key, float value, Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getFloat(key, value);
    }

    /**
     * Function Description: Set Long value in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     */
    public static void putLong(String key, long value, Context context) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * Function Description: Get Long value in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     * @return long
     */
    public static long getLong(String key, long value, Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getLong(key, value);
    }

    /**
     * Function Description: Keep the user's password as "salt:hash" (PBKDF2), never the password
     * itself, so that it can be checked again with isPassword but not read back.
     *
     * @param password
     * @param context
     */
    public static void putPassword(String password, Context context) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        putString("app_password", Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + passwordHash(password, salt), context);
    }

    /**
     * Function Description: Check a typed password against the one putPassword kept
     *
     * @param password
     * @param context
     * @return true only if a password was kept and this is it
     */
    public static boolean isPassword(String password, Context context) {
        String[] kept = getString("app_password", "", context).split(":");
        return kept.length == 2 && kept[1].equals(passwordHash(password, Base64.decode(kept[0], Base64.NO_WRAP)));
    }

    private static String passwordHash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Function Description: Remove value from SharedPreferences
     *
     * @param key
     * @param context
     */
    public static void remove(String key, Context context) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Function Description: Checking Key exist or not in a SharedPreferences
     *
     * @param key
     * @param context
     * @return return true if the preference contains the given key
     */
    public static boolean checkKeyExist(String key, Context context) {
        return getSharedPreferences(context).contains(key);
    }

    /**
     * Function Description:  Retrieve and hold the contents of the preferences file.
     *
     * @param context
     * @return SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("GREAVESCOTTON", Context.MODE_PRIVATE);
    }

    /**
     * Function Description: get FCM Shared Preferences
     *
     * @param context
     * @return SharedPreferences
     */

    public static SharedPreferences getFcmSharedPreferences(Context context) {
        return context.getSharedPreferences("GREAVESCOTTON" + "_FCM", Context.MODE_PRIVATE);
    }

    /**
     * Function Description:  set FCM String in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     */
    public static void putFcmString(String key, String value, Context context) {
        SharedPreferences.Editor edit = getFcmSharedPreferences(context).edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Function Description: get FCM String in a SharedPreferences
     *
     * @param key
     * @param value
     * @param context
     * @return fcm String
     */
    public static String getFcmString(String key, String value, Context context) {
        SharedPreferences preferences = getFcmSharedPreferences(context);
        return preferences.getString(key, value);
    }

}
