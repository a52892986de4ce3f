/*
 * Turns a PageNameList into JSON text for its column and back again, using JSONUtils in both
 * directions.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.raizlabs.android.dbflow.annotation.TypeConverter;
import com.vallezo.android.sdk.scribble.data.PageNameList;
import com.vallezo.android.sdk.utils.JSONUtils;

/**
 * Persists PageNameList as JSON text; a NULL column reads back as null.
 */
@TypeConverter
public class ConverterPageNameList extends com.raizlabs.android.dbflow.converter.TypeConverter<String, PageNameList> {

    @Override
    public String getDBValue(PageNameList model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public PageNameList getModelValue(String data) {
        // Each read parses the text again, so each read yields a new PageNameList.
        return JSONUtils.parseObject(data, PageNameList.class);
    }
}
