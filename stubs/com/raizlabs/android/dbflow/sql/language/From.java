// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: a SELECT or DELETE
// on the table of one model class.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> {
    enum Kind { SELECT, COUNT, DELETE }

    final Class<T> table;
    final Kind kind;

    From(Class<T> table, Kind kind) {
        this.table = table;
        this.kind = kind;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    /**
     * Runs the statement on the whole table.
     */
    public void execute() {
        where().execute();
    }
}
