// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the start of a
// DELETE statement.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, From.Kind.DELETE);
    }
}
