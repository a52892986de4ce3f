// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: conditions joined
// with AND / OR; a group inside another group is put in parentheses.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator condition) {
        return add(" AND ", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add(" OR ", condition);
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        if (condition != null && !condition.isEmpty()) {
            conditions.add(condition);
            separators.add(separator);
        }
        return this;
    }

    @Override
    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(separators.get(i));
            }
            SQLOperator condition = conditions.get(i);
            if (condition instanceof OperatorGroup) {
                query.append('(');
                condition.appendConditionToQuery(query, args);
                query.append(')');
            } else {
                condition.appendConditionToQuery(query, args);
            }
        }
    }
}
