/*
 * Stand-in for the jelly library's ScreenUtils (com.aohanyao.jelly.library.util), which is not
 * served: the screen size in pixels.
 */
package com.aohanyao.jelly.library.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
