package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.Set;

/**
 * Keeps Set&lt;String&gt; as JSON text in its column; NULL reads back as null.
 */
public class SetStringConverter extends TypeConverter<String, Set<String>> {

    @Override
    public String getDBValue(Set<String> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public Set<String> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<Set<String>>() {});
    }
}
