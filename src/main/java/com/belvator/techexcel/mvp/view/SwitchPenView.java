/*
 * Has the scan and connect callbacks of EnterPairingView but not its scan button and pen name
 * setters. It adds a no-argument startActivity.
 */
package com.belvator.techexcel.mvp.view;

import com.belvator.techexcel.bean.EverPen;
import com.tqltech.tqlpencomm.BLEException;

public interface SwitchPenView extends KloudView {

    void setClick(boolean canClick);

    void notifyDataSetChanged();

    void connect();

    void removeNoConnected();

    void setConnected(boolean value);

    void addScanedEverPen(EverPen everpen);

    void onScanFailed(BLEException exception);

    void startActivity();
}
