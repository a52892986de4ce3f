/*
 * Reports the display's width and height in pixels as given by the context's resource display
 * metrics.
 */
package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DeviceInfoUtil {

    /**
     * The screen's width and height in pixels.
     */
    public static Point getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
