/*
 * Lets DBFlow store an Android RectF in a text column as JSON, using JSONUtils to write it and to
 * parse it back into a RectF.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import android.graphics.RectF;

import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterRectangle extends com.raizlabs.android.dbflow.converter.TypeConverter<String, RectF> {

    @Override
    public RectF getModelValue(String string) {
        // Reads rely on the JSON written by getDBValue below.
        return JSONUtils.parseObject(string, RectF.class);
    }

    @Override
    public String getDBValue(RectF model) {
        return JSONUtils.toJson(model);
    }
}
