/*
 * Writes debug-level log lines, tagged "Debug" or with the given class's simple name.
 */
package com.vallezo.android.sdk.utils;

import android.util.Log;

public class Debug {
    private static final String TAG = "Debug";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(Class<?> clazz, String message) {
        Log.d(clazz.getSimpleName(), message);
    }
}
