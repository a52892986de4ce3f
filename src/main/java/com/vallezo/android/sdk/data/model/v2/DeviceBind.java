package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.BaseData;

/**
 * A device bound to the cloud.
 */
public class DeviceBind extends BaseData {
    public String _id;
    public String model;
    public String mac;
    public String installationId;
    public String tag;
}
