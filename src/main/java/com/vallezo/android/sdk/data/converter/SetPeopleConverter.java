package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.data.model.People;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.Set;

/**
 * Keeps Set&lt;People&gt; as JSON text in its column; NULL reads back as null.
 */
public class SetPeopleConverter extends TypeConverter<String, Set<People>> {

    @Override
    public String getDBValue(Set<People> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public Set<People> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<Set<People>>() {});
    }
}
