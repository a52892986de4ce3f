/*
 * A key/value record stored through DBFlow, whose id stays at INVALID_ID (-1) until the table
 * adapter writes back the generated row id after an insert.
 */
package com.vallezo.android.sdk.scribble.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ConfigKeyValueItem extends BaseModel {
    public static final int INVALID_ID = -1;

    private long id = INVALID_ID;

    public String key;
    public String value;

    public boolean hasValidId() {
        return id > INVALID_ID;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public static ConfigKeyValueItem create(String key, Object value) {
        ConfigKeyValueItem item = new ConfigKeyValueItem();
        item.key = key;
        // String.valueOf turns any value into text, so 42 becomes "42" and a null value becomes
        // the text "null".
        item.value = String.valueOf(value);
        return item;
    }

    public static long parseLong(String valueString) {
        try {
            return Long.parseLong(valueString);
        } catch (Exception e) {
            return -1;
        }
    }

}
