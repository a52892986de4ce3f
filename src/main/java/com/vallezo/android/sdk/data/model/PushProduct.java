/*
 * Product fields for a pushed item plus a Link; isFiLeExist is kept out of both the DBFlow table
 * and fastjson serialization.
 */
package com.vallezo.android.sdk.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;

public class PushProduct extends Product {
    public int ebook_id;
    public String recordId;

    public int book_type;

    @ColumnIgnore
    @JSONField(serialize = false,deserialize = false)
    public boolean isFiLeExist = false;
    public Link linkData = new Link();


}
