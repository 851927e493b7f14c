package com.gc.consumer.utils;

import android.util.Patterns;

public class MethodUtils {

    /**
     * Checks the address against Android's e-mail pattern, as LoginActivity.isValidEmail does.
     */
    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
