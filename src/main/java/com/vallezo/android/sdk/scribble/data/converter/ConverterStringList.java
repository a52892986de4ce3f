/*
 * Lets DBFlow keep a list in a text column as JSON. Writing accepts any raw List, while reading
 * parses the text back as a list of strings.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.util.List;

@TypeConverter
public class ConverterStringList extends com.raizlabs.android.dbflow.converter.TypeConverter<String, List> {

    @Override
    public String getDBValue(List model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List getModelValue(String data) {
        // The anonymous TypeReference subclass keeps the List<String> element type at runtime,
        // which a plain List.class argument would erase.
        return JSONUtils.parseObject(data, new TypeReference<List<String>>(){});
    }
}
