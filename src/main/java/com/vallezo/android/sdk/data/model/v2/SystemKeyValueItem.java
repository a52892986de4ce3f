package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.BaseData;

/**
 * A system setting: key and value.
 */
public class SystemKeyValueItem extends BaseData {
    public String key;
    public String value;
}
