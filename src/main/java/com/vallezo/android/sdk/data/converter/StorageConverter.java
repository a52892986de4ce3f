package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.Map;

/**
 * Keeps Map&lt;String, Map&lt;String, Link&gt;&gt; as JSON text in its column; NULL reads back as null.
 */
public class StorageConverter extends TypeConverter<String, Map<String, Map<String, Link>>> {

    @Override
    public String getDBValue(Map<String, Map<String, Link>> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public Map<String, Map<String, Link>> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<Map<String, Map<String, Link>>>() {});
    }
}
