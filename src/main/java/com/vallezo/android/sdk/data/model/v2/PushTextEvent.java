/*
 * Plain holder of a pushed text's title and content; hasReaded starts false.
 */
package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.BaseData;

/**
 * A pushed text message.
 */
public class PushTextEvent extends BaseData {
    public String title;
    public String content;
    public boolean hasReaded;
}
