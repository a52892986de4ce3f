/*
 * A DBFlow type converter that stores a category list as JSON in a single text column.
 */
package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.data.model.Category;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.List;

/**
 * Keeps List&lt;Category&gt; as JSON text in its column; NULL reads back as null.
 */
public class ListCategoryConverter extends TypeConverter<String, List<Category>> {

    @Override
    public String getDBValue(List<Category> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<Category> getModelValue(String data) {
        // The anonymous TypeReference keeps the element type, so entries come back as Category
        // objects rather than untyped JSON maps.
        return JSONUtils.parseObject(data, new TypeReference<List<Category>>() {});
    }
}
