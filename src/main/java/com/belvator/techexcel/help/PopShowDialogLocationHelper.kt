/*
 * Computes the top-left window position of a popup next to an anchor view and returns it as [x,
 * y]. Both functions read the anchor's location in its window. When the anchor lies lower than a
 * threshold taken from dialogHeight, the popup goes above it, at y equal to the anchor's y minus
 * the popup height. Otherwise the popup starts at the anchor's vertical middle.
 */
package com.belvator.techexcel.help

import android.view.View

/**
 * 判断弹窗侧菜单的显示位置
 */
object PopShowDialogLocationHelper {

    /**
     * 窗口显示的位置
     * location[0] 显示左上角横坐标
     * location[1] 显示左上角纵坐标
     */
    @JvmStatic
    fun calculateShowPos(anchorView: View, popView: View, dialogHeight: Int): IntArray {
        val location = IntArray(2)
        val anchorLoc = IntArray(2)
        anchorView.getLocationInWindow(anchorLoc)  //锚点位置
        // This function does not call measure, so it relies on both views having been measured
        // already. An unmeasured view reports 0.
        val contentHeight = popView.measuredHeight  //弹窗高度
        val anchorViewHeight = anchorView.measuredHeight  //锚点view高度
        // The threshold here is the full dialogHeight: an anchor at y 900 with dialogHeight 800
        // puts the popup above it.
        val isNeedShowUp = anchorLoc[1] > dialogHeight
        location[0] = anchorLoc[0]
        location[1] = if (isNeedShowUp)
            anchorLoc[1] - contentHeight
        else
            anchorLoc[1] + anchorViewHeight / 2
        return location
    }


    @JvmStatic
    fun calculateShowLeftPos(anchorView: View, popView: View, dialogHeight: Int): IntArray {
        val location = IntArray(2)
        val anchorLoc = IntArray(2)
        anchorView.getLocationInWindow(anchorLoc)  //锚点位置
        // measure(0, 0) passes UNSPECIFIED specs, so each view reports its own wanted size.
        anchorView.measure(0, 0) //锚点view测量
        popView.measure(0, 0)
        val contentHeight = popView.measuredHeight  //弹窗高度
        val contentWidth = popView.measuredWidth   //弹窗宽度
        val anchorViewHeight = anchorView.measuredHeight  //锚点view高度
        val anchorViewWidth = anchorView.measuredWidth //锚点view宽度

        // The threshold here is half of dialogHeight: with dialogHeight 800, any anchor below y
        // 400 puts the popup above it.
        val isNeedShowUp = anchorLoc[1] > dialogHeight / 2
        // Right-aligns the popup with the anchor. An anchor at x 600 and 100 wide, with a popup
        // 300 wide, gives x 400.
        location[0] = anchorLoc[0] - contentWidth + anchorViewWidth
        location[1] = if (isNeedShowUp)
            anchorLoc[1] - contentHeight
        else
            anchorLoc[1] + anchorViewHeight / 2
        return location
    }
}
