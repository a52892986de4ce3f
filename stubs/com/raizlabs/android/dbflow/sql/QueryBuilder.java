// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: quoting of table and
// column names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * Puts a name in backquotes unless it already is, so "id" and "`id`" give the same result.
     */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name.replace("`", "") + "`";
        }
        return name;
    }

    /**
     * The name without its backquotes.
     */
    public static String stripQuotes(String name) {
        return name == null ? null : name.replace("`", "");
    }
}
