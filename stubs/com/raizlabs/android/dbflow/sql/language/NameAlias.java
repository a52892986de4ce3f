// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the name of a
// column.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {
    private final String name;

    public NameAlias(String name) {
        this.name = name;
    }

    /**
     * The column name in backquotes, as it is written into a query.
     */
    public String name() {
        return QueryBuilder.quoteIfNeeded(name);
    }
}
