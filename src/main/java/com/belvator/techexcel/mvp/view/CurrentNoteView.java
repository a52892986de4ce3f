/*
 * Passes each tqlpencomm Dot to the view, with live and offline dots on separate callbacks.
 */
package com.belvator.techexcel.mvp.view;

import com.tqltech.tqlpencomm.Dot;

public interface CurrentNoteView  extends KloudView {

    //接收笔迹
    void onReceiveDot(Dot dot);

    //接收离线笔迹
    void onReceiveOfflineStrokes(Dot mDot);
}
