package com.vallezo.android.sdk.utils;

import android.content.Context;

/**
 * Reads the app's resources from code that has no Context; init is called once with the
 * application context before any read.
 */
public class ResManager {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static float getDimens(int resId) {
        return appContext.getResources().getDimension(resId);
    }
}
