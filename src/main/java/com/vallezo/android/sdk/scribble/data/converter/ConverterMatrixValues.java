/*
 * Lets DBFlow keep a MatrixValues object in a text column, converting it to and from JSON through
 * the project's JSONUtils helpers.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.scribble.data.MatrixValues;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterMatrixValues extends com.raizlabs.android.dbflow.converter.TypeConverter<String, MatrixValues> {

    @Override
    public MatrixValues getModelValue(String string) {
        // Inverse of getDBValue: the stored text is expected to be the JSON that toJson produced
        // for this column.
        return JSONUtils.parseObject(string, MatrixValues.class);
    }

    @Override
    public String getDBValue(MatrixValues model) {
        return JSONUtils.toJson(model);
    }
}
