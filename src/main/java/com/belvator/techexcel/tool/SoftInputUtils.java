/*
 * Shows and hides the soft keyboard through InputMethodManager, with no explicit view, for a given
 * view, or for the whole activity window.
 */
package com.belvator.techexcel.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示工具
 */
public class SoftInputUtils {


    /**
     * 打开软键盘
     */
    public static void showSoftInput(Activity mActivity) {
        // 切换输入法，强制把软键盘显示出来
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so this call can hide a keyboard that is
        // already showing.
        imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 打开软键盘
     */
    public static void showSoftInput(Activity mActivity,View view) {
        // 强制把软键盘显示出来
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The request takes effect only if the view currently has input focus. SHOW_FORCED keeps
        // the keyboard up until it is hidden explicitly.
        imm.showSoftInput(view,InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The decor view's token targets the whole window, whatever view has focus.
        // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED, as above, still open.
        imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
