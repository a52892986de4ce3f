/*
 * Plain holder of a broadcast's fields with no behaviour; isReaded starts false.
 */
package com.vallezo.android.sdk.data.model;

/**
 * A pushed broadcast message.
 */
public class PushBroadcast extends BaseData {
    public String title;
    public String content;
    public String action;
    public String type;
    public String url;
    public boolean isReaded;
}
