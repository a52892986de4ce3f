/*
 * Stand-in for the feezu time-selector library's ScreenUtil (org.feezu.liuli.timeselector.Utils),
 * which is not served: the screen size in pixels.
 */
package org.feezu.liuli.timeselector.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private final Context context;

    private ScreenUtil(Context context) {
        this.context = context;
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context);
    }

    public int getScreenWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
