// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: one condition on a
// column (=, LIKE, IN, IS NULL, IS NOT NULL), optionally with a collation.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.annotation.Collate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Operator<T> implements SQLOperator {
    private final NameAlias nameAlias;
    private final String operation;
    private final List<Object> values = new ArrayList<>();
    private final boolean hasValue;
    private Collate collate;

    public Operator(NameAlias nameAlias, String operation, Object value) {
        this.nameAlias = nameAlias;
        this.operation = operation;
        this.hasValue = true;
        values.add(value);
    }

    public Operator(NameAlias nameAlias, String operation) {
        this.nameAlias = nameAlias;
        this.operation = operation;
        this.hasValue = false;
    }

    public Operator(NameAlias nameAlias, Collection<?> values) {
        this.nameAlias = nameAlias;
        this.operation = " IN ";
        this.hasValue = true;
        this.values.addAll(values);
    }

    public Operator<T> collate(Collate collate) {
        this.collate = collate;
        return this;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(nameAlias.name()).append(operation);
        if (" IN ".equals(operation)) {
            query.append('(');
            for (int i = 0; i < values.size(); i++) {
                query.append(i == 0 ? "?" : ",?");
                args.add(values.get(i));
            }
            query.append(')');
        } else if (hasValue) {
            Object value = values.get(0);
            // A comparison with NULL matches no row in SQL; it is written as such, with nothing to bind.
            if (value == null) {
                query.append("NULL");
            } else {
                query.append('?');
                args.add(value);
            }
        }
        if (collate != null) {
            query.append(" COLLATE ").append(collate.name());
        }
    }
}
