// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: a condition that
// writes itself into a WHERE clause, with its values as bound arguments.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /**
     * Appends this condition to the query, a '?' for each value, and the values to args.
     */
    void appendConditionToQuery(StringBuilder query, List<Object> args);

    /**
     * True when there is nothing to append (an empty group).
     */
    boolean isEmpty();
}
