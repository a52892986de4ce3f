package com.vallezo.android.sdk.data.model;

import android.graphics.RectF;

import com.alibaba.fastjson.TypeReference;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.List;

/**
 * Converters of the model package's own columns.
 */
public class DBFlowTypeConverters {

    /**
     * Keeps an annotation's rectangles (RectF) as JSON text; NULL reads back as null.
     */
    public static class RectangleListConverter extends TypeConverter<String, List> {

        @Override
        public String getDBValue(List model) {
            return JSONUtils.toJson(model);
        }

        @Override
        public List getModelValue(String data) {
            return JSONUtils.parseObject(data, new TypeReference<List<RectF>>() {});
        }
    }
}
