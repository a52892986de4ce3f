package com.vallezo.android.sdk.data.model;

/**
 * A usage statistics record; status 0 is not yet uploaded, 1 uploaded.
 */
public class OnyxStatisticsModel extends BaseData {
    private String mac;
    private int status;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
