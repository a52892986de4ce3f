package com.vallezo.android.sdk.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.data.common.ContentException;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a query with their count, where they came from (0 local, 1 cloud) and the exception that
 * ended a failed fetch.
 */
public class QueryResult<T> {
    public List<T> list;
    public long count;
    public int fetchSource = 0;
    @JSONField(serialize = false, deserialize = false)
    public ContentException exception;

    public List<T> getEnsureList() {
        return list == null ? new ArrayList<T>() : list;
    }

    public void setException(ContentException exception) {
        this.exception = exception;
    }

    public boolean isFetchFromCloud() {
        return fetchSource == 1;
    }

    public static boolean isValidQueryResult(QueryResult<?> result) {
        return result != null && result.exception == null && result.list != null;
    }
}
