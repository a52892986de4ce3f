// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: one ORDER BY term.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class OrderBy {
    private final NameAlias column;
    private boolean ascending = true;
    private Collate collate;

    private OrderBy(NameAlias column) {
        this.column = column;
    }

    public static OrderBy fromProperty(IProperty property) {
        return new OrderBy(property.getNameAlias());
    }

    public OrderBy ascending() {
        ascending = true;
        return this;
    }

    public OrderBy descending() {
        ascending = false;
        return this;
    }

    public OrderBy collate(Collate collate) {
        this.collate = collate;
        return this;
    }

    /**
     * The term as written after ORDER BY, e.g. "`title` COLLATE LOCALIZED ASC".
     */
    public String getQuery() {
        StringBuilder query = new StringBuilder(column.name());
        if (collate != null) {
            query.append(" COLLATE ").append(collate.name());
        }
        return query.append(ascending ? " ASC" : " DESC").toString();
    }
}
