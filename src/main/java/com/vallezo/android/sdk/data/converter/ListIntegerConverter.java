package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.List;

/**
 * Keeps List&lt;Integer&gt; as JSON text in its column; NULL reads back as null.
 */
public class ListIntegerConverter extends TypeConverter<String, List<Integer>> {

    @Override
    public String getDBValue(List<Integer> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<Integer> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<List<Integer>>() {});
    }
}
