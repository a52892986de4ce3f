package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.BaseData;

/**
 * A pushed notification, from the cloud as JSON or from the local table.
 */
public class PushNotification extends BaseData {
    public String _id;
    public String productId;
    public String title;
    public String content;
    public String type;
    public int status;
    public boolean isReaded;
}
