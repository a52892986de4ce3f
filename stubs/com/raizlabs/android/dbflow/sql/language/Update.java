// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: UPDATE ... SET on
// every row of a model's table, the values bound.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Update<T> {
    private final Class<T> table;
    private final List<SQLOperator> sets = new ArrayList<>();

    Update(Class<T> table) {
        this.table = table;
    }

    /**
     * Returns this Update, where DBFlow returns a Set that takes a WHERE; here execute always
     * changes every row.
     */
    public Update<T> set(SQLOperator... values) {
        for (SQLOperator value : values) {
            sets.add(value);
        }
        return this;
    }

    public void execute(DatabaseWrapper wrapper) {
        StringBuilder sql = new StringBuilder("UPDATE ")
                .append(FlowManager.getModelAdapter(table).getTableName()).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < sets.size(); i++) {
            if (i > 0) {
                sql.append(',');
            }
            sets.get(i).appendConditionToQuery(sql, args);
        }
        wrapper.execSQL(sql.toString(), args.toArray());
    }
}
