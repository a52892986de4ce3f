/*
 * Records and checks a per-tag flag in system settings. A tag counts as verified only when its
 * setting holds exactly "done".
 */
package com.vallezo.android.sdk.utils;

import android.content.Context;

import com.vallezo.android.sdk.data.provider.SystemConfigProvider;

/**
 * The verified flags of resources, kept as system settings ("sys.resource_verified.<tag>").
 */
public class ApplicationUtil {
    private static final String VERIFY_KEY_PREFIX = "sys.resource_verified.";
    private static final String VERIFY_DONE = "done";

    public static boolean isResourceVerified(Context context, String tag) {
        // Calling equals on the constant means a missing or null setting just gives false.
        return VERIFY_DONE.equals(SystemConfigProvider.getStringValue(context, VERIFY_KEY_PREFIX + tag));
    }

    public static void setSystemVerifyFlagDone(Context context, String tag) {
        SystemConfigProvider.setStringValue(context, VERIFY_KEY_PREFIX + tag, VERIFY_DONE);
    }
}
