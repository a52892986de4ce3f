package com.ub.techexcel.tools;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 通用工具
 */
public class Utils {

    private static final long FAST_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * An activity that is finishing or destroyed can no longer show dialogs.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * dp to px by the screen density.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * true when called again within a second of the last call that returned false.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
