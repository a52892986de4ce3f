package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.serializer.ValueFilter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.vallezo.android.sdk.data.SortBy;

/**
 * Writes QueryArgs as the cloud reads them: the sort key as a column name. Subclasses map SortBy to
 * the column of their table.
 */
public abstract class QueryArgsFilter implements ValueFilter {

    @Override
    public Object process(Object object, String name, Object value) {
        if (value instanceof SortBy) {
            return getString((SortBy) value);
        }
        return value;
    }

    protected String getString(SortBy sortBy) {
        return sortBy.name();
    }

    protected String getName(IProperty property) {
        return QueryBuilder.stripQuotes(property.getNameAlias().name());
    }
}
