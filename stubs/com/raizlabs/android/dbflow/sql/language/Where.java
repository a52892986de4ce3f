// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the WHERE, ORDER BY,
// LIMIT and OFFSET of a query, and its running on the model's database. Values are bound.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<OrderBy> orderBys = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        OrderBy orderBy = OrderBy.fromProperty(property);
        orderBys.add(ascending ? orderBy.ascending() : orderBy.descending());
        return this;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orderBys.add(orderBy);
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = adapter();
        List<T> list = new ArrayList<>();
        FlowCursor cursor = query(writableDatabase(), From.Kind.SELECT);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The first row, or null when none matches.
     */
    public T querySingle() {
        int oldLimit = limit;
        limit = 1;
        List<T> list = queryList();
        limit = oldLimit;
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return count(writableDatabase());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    /**
     * Runs the statement: for a SELECT the cursor, for a DELETE null once the rows are gone.
     */
    public FlowCursor query() {
        if (from.kind == From.Kind.DELETE) {
            execute();
            return null;
        }
        return query(writableDatabase(), from.kind);
    }

    public void execute() {
        DatabaseWrapper wrapper = writableDatabase();
        if (from.kind == From.Kind.DELETE) {
            List<Object> args = new ArrayList<>();
            wrapper.execSQL(buildQuery(From.Kind.DELETE, args), args.toArray());
        } else {
            query(wrapper, from.kind).close();
        }
    }

    private long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(From.Kind.COUNT, args);
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), sql, toStringArgs(args));
    }

    private FlowCursor query(DatabaseWrapper wrapper, From.Kind kind) {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(kind, args);
        // Arguments are passed to rawQuery here, whereas DBFlow writes condition values into the
        // SQL as escaped literals and passes none.
        return wrapper.rawQuery(sql, toStringArgs(args));
    }

    private String buildQuery(From.Kind kind, List<Object> args) {
        StringBuilder sql = new StringBuilder();
        switch (kind) {
            case COUNT:
                sql.append("SELECT COUNT(*) FROM ");
                break;
            case DELETE:
                sql.append("DELETE FROM ");
                break;
            default:
                sql.append("SELECT * FROM ");
                break;
        }
        sql.append(adapter().getTableName());
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        if (kind == From.Kind.SELECT) {
            for (int i = 0; i < orderBys.size(); i++) {
                sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBys.get(i).getQuery());
            }
            if (limit >= 0 || offset >= 0) {
                sql.append(" LIMIT ").append(limit);
            }
            if (offset >= 0) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        return sql.toString();
    }

    /**
     * A query's arguments are bound as text; SQLite compares them by the column's affinity.
     * Booleans are stored as 1 / 0.
     */
    static String[] toStringArgs(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object value = args.get(i);
            if (value instanceof Boolean) {
                value = ((Boolean) value) ? 1 : 0;
            }
            strings[i] = String.valueOf(value);
        }
        return strings;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(from.table);
    }

    private DatabaseWrapper writableDatabase() {
        return adapter().getDatabaseDefinition().getWritableDatabase();
    }
}
