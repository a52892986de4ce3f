/*
 * Applies ascending or descending order to a DBFlow OrderBy by a boolean flag.
 */
package com.vallezo.android.sdk.data.utils;

import com.raizlabs.android.dbflow.sql.language.OrderBy;

public class QueryBuilder {

    public static OrderBy ascDescOrder(OrderBy orderBy, boolean asc) {
        return asc ? orderBy.ascending() : orderBy.descending();
    }
}
