/*
 * Computes the on-screen top-left corner for a popup tied to an anchor view. The popup is opened
 * below the anchor when the space under it fits the popup's measured height, and above it
 * otherwise. Horizontally it is always pushed flush against the right screen edge. The two
 * variants differ only in how yOff applies when opening upward.
 */
package com.belvator.techexcel.tool;

import android.view.View;

import com.aohanyao.jelly.library.util.ScreenUtils;

public class PopupWindowUtil {

    /**
     * @param anchor 基准的View
     * @param contentView 要弹出的PopuwWindow的内容
     * @param yOff 偏移值
     */
    public static int[] calculatePopWindowPos(final View anchor,
                                              final View contentView,final int yOff) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchor.getContext());
        // Zero for both specs means UNSPECIFIED with no size, so the content reports its natural
        // size before it is shown.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
            // A positive yOff shifts the popup down here and up in the else branch, so in both
            // cases it moves toward and over the anchor.
            windowPos[1] += yOff;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
            windowPos[1] -= yOff;
        }
        return windowPos;
    }

    public static int[] calculatePopWindowPos2(final View anchor,
                                              final View contentView,final int yOff) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchor.getContext());
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
            // Here yOff is subtracted, and 80 px downward is added. With yOff 100, a 300 px popup
            // over an anchor at 1700 lands at 1700 - 300 - 20 = 1380.
            windowPos[1] -= (yOff - 80);
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
            windowPos[1] -= yOff;
        }
        return windowPos;
    }
}
