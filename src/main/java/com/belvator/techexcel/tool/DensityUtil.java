/*
 * Converts dp to pixels with the screen density, rounding to nearest: 10dp at density 1.5 gives
 * 15.
 */
package com.belvator.techexcel.tool;

import android.content.Context;

/**
 * dp 与 px 转换
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
