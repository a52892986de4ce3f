/*
 * Hands the view the PenCommAgent instance, reports connect, connect-failure and disconnect
 * events, and forwards live and offline Dots.
 */
package com.belvator.techexcel.mvp.view;

import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;

public interface IMainActivityView extends KloudView {

    void getBleManager(PenCommAgent bleManager);

    void onConnected();

    void onConnectFailed();

    void onDisconnected();

    void onReceiveDot(Dot dot);

    void onReceiveOfflineStrokes(Dot dot);
}
