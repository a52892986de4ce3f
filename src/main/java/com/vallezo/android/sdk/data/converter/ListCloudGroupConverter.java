/*
 * A DBFlow type converter that stores a cloud group list as JSON in a single text column.
 */
package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.data.model.v2.CloudGroup;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.List;

/**
 * Keeps List&lt;CloudGroup&gt; as JSON text in its column; NULL reads back as null.
 */
public class ListCloudGroupConverter extends TypeConverter<String, List<CloudGroup>> {

    @Override
    public String getDBValue(List<CloudGroup> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<CloudGroup> getModelValue(String data) {
        // The anonymous TypeReference keeps the element type, so entries come back as CloudGroup
        // objects rather than untyped JSON maps.
        return JSONUtils.parseObject(data, new TypeReference<List<CloudGroup>>() {});
    }
}
