package com.belvator.techexcel.tool;

import android.view.View;

/**
 * 批量显示/隐藏控件
 */
public class ViewUtil {

    /**
     * true shows every view, false makes each GONE.
     */
    public static void changeViewsVisibility(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
