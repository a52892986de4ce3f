/*
 * Receives live and offline pen Dots through the same two callbacks as CurrentNoteView.
 */
package com.belvator.techexcel.mvp.view;

import com.tqltech.tqlpencomm.Dot;

public interface MyNoteView extends KloudView {

    void onReceiveDot(Dot dot);

    void onReceiveOfflineStrokes(Dot mDot);

}
