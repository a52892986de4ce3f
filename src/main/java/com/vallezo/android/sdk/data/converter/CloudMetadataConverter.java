package com.vallezo.android.sdk.data.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.data.model.v2.CloudMetadata;
import com.vallezo.android.sdk.utils.JSONUtils;

/**
 * Keeps CloudMetadata as JSON text in its column; NULL reads back as null.
 */
public class CloudMetadataConverter extends TypeConverter<String, CloudMetadata> {

    @Override
    public String getDBValue(CloudMetadata model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public CloudMetadata getModelValue(String data) {
        return JSONUtils.parseObject(data, CloudMetadata.class);
    }
}
