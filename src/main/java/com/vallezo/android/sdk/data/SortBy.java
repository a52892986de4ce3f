package com.vallezo.android.sdk.data;

/**
 * The key a query sorts by (QueryUtils names their columns).
 */
public enum SortBy {
    CreationTime, Name
}
