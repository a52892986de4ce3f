/*
 * The direction a query sorts its key in, ascending or descending.
 */
package com.vallezo.android.sdk.data;

public enum SortOrder {
    Asc, Desc
}
