package com.vallezo.android.sdk.data;

import com.vallezo.android.sdk.data.model.common.FetchPolicy;

/**
 * What a query asks for: where to fetch from, the query text, sort key and order, and the window of
 * rows. Sent to the cloud as JSON.
 */
public class QueryArgs {
    public int fetchPolicy = FetchPolicy.CLOUD_DB;
    public String query;
    public SortBy sortBy = SortBy.CreationTime;
    public SortOrder order = SortOrder.Desc;
    public int offset = 0;
    public int limit = Integer.MAX_VALUE;
}
