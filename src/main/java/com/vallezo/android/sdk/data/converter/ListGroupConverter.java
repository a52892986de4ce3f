/*
 * A DBFlow type converter that stores a group list as JSON in a single text column.
 */
package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.data.model.OnyxGroup;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.List;

/**
 * Keeps List&lt;OnyxGroup&gt; as JSON text in its column; NULL reads back as null.
 */
public class ListGroupConverter extends TypeConverter<String, List<OnyxGroup>> {

    @Override
    public String getDBValue(List<OnyxGroup> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<OnyxGroup> getModelValue(String data) {
        // The anonymous TypeReference keeps the element type, so entries come back as OnyxGroup
        // objects rather than untyped JSON maps.
        return JSONUtils.parseObject(data, new TypeReference<List<OnyxGroup>>() {});
    }
}
