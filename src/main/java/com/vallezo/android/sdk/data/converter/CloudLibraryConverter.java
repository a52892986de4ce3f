package com.vallezo.android.sdk.data.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.data.model.v2.CloudLibrary;
import com.vallezo.android.sdk.utils.JSONUtils;

/**
 * Keeps CloudLibrary as JSON text in its column; NULL reads back as null.
 */
public class CloudLibraryConverter extends TypeConverter<String, CloudLibrary> {

    @Override
    public String getDBValue(CloudLibrary model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public CloudLibrary getModelValue(String data) {
        return JSONUtils.parseObject(data, CloudLibrary.class);
    }
}
