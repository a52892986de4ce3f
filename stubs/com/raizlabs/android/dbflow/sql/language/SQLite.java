// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: entry points of the
// query language.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select selectCountOf() {
        return new Select(true);
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }
}
