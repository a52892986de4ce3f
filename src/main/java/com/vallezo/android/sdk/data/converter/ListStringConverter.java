package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.List;

/**
 * Keeps List&lt;String&gt; as JSON text in its column; NULL reads back as null.
 */
public class ListStringConverter extends TypeConverter<String, List<String>> {

    @Override
    public String getDBValue(List<String> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<String> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<List<String>>() {});
    }
}
