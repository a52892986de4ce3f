/*
 * Shows a short toast from either a plain message or a string resource id.
 */
package com.belvator.techexcel.tool;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
