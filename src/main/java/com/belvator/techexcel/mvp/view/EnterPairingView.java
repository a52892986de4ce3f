/*
 * View contract for scanning for pens and connecting to them. It covers the scan button's text
 * color and alpha, clickability, list refresh and adding each scanned EverPen. A failed scan is
 * reported with its BLEException.
 */
package com.belvator.techexcel.mvp.view;

import com.belvator.techexcel.bean.EverPen;
import com.tqltech.tqlpencomm.BLEException;

public interface EnterPairingView extends KloudView {

    void setScanningBtnText(boolean isScanning, int color, float Alpha);

    void setClick(boolean canClick);

    void notifyDataSetChanged();

    void setPenName(boolean isConnectedPen);

    void connect();

    void removeNoConnected();

    void setConnected(boolean value);

    void addScanedEverPen(EverPen everpen);

    void onScanFailed(BLEException exception);
}
