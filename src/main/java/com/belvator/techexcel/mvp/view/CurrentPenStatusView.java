/*
 * Setters taking an int pen ID push pen status with color, storage and battery charging state to
 * the view. The name, tips and text color setters take no pen ID, and the two get methods return
 * void.
 */
package com.belvator.techexcel.mvp.view;

public interface CurrentPenStatusView  extends KloudView {

    void setPenName(boolean onlyupdate);

    void setCurrentPenStatus(int penID, int color, int status);

    void setCurrentPenStorage(int penID);

    void setCurrentPenBattery(int penID, boolean isCharging);

    void setCurrentPenTips(boolean isNoFile);

    void getPenMemory();

    void setPenStatusTextColor(int color);

    void getPenPower();
}
