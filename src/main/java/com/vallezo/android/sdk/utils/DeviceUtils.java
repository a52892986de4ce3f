package com.vallezo.android.sdk.utils;

import android.content.Context;

public class DeviceUtils {

    /**
     * The versionName of an installed package; "" when it is not installed.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
