// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: a typed column, and
// the conditions made on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.nameAlias = new NameAlias(columnName);
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    public Class<?> getTable() {
        return table;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(nameAlias, "=", toDBValue(value));
    }

    public Operator<T> like(String value) {
        return new Operator<>(nameAlias, " LIKE ", value);
    }

    public Operator<T> isNull() {
        return new Operator<>(nameAlias, " IS NULL");
    }

    public Operator<T> isNotNull() {
        return new Operator<>(nameAlias, " IS NOT NULL");
    }

    public Operator<T> in(Collection<T> values) {
        List<Object> dbValues = new ArrayList<>();
        for (T value : values) {
            dbValues.add(toDBValue(value));
        }
        return new Operator<>(nameAlias, dbValues);
    }

    /**
     * The value as stored in the column; a type-converted column converts it first.
     */
    protected Object toDBValue(T value) {
        return value;
    }
}
