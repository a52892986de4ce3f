/*
 * Lets DBFlow persist a ShapeTextStyle in a text column as JSON, writing it with JSONUtils.toJson
 * and reading it with JSONUtils.parseObject.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.scribble.data.ShapeTextStyle;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterTextStyle extends com.raizlabs.android.dbflow.converter.TypeConverter<String, ShapeTextStyle> {

    @Override
    public String getDBValue(ShapeTextStyle model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public ShapeTextStyle getModelValue(String data) {
        // Decodes the JSON that getDBValue stored for this column back into a ShapeTextStyle.
        return JSONUtils.parseObject(data, ShapeTextStyle.class);
    }
}
