/*
 * Lets DBFlow keep a NoteBackground in a text column: writes serialize it to JSON with fastjson,
 * and reads parse the stored JSON back into a NoteBackground.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.scribble.data.NoteBackground;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class ConverterBackground extends com.raizlabs.android.dbflow.converter.TypeConverter<String, NoteBackground> {
    @Override
    public String getDBValue(NoteBackground model) {
        return JSON.toJSONString(model);
    }

    @Override
    public NoteBackground getModelValue(String data) {
        // Reads must decode the same JSON shape that getDBValue writes.
        return JSON.parseObject(data, NoteBackground.class);
    }
}
