// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the start of a
// SELECT * (or SELECT COUNT(*)) query.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    final boolean count;

    public Select() {
        this(false);
    }

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, count ? From.Kind.COUNT : From.Kind.SELECT);
    }
}
