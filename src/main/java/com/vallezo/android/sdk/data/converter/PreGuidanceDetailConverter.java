package com.vallezo.android.sdk.data.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.data.model.v2.PreGuidanceDetail;
import com.vallezo.android.sdk.utils.JSONUtils;

/**
 * Keeps PreGuidanceDetail as JSON text in its column; NULL reads back as null.
 */
public class PreGuidanceDetailConverter extends TypeConverter<String, PreGuidanceDetail> {

    @Override
    public String getDBValue(PreGuidanceDetail model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public PreGuidanceDetail getModelValue(String data) {
        return JSONUtils.parseObject(data, PreGuidanceDetail.class);
    }
}
