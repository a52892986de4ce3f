/*
 * Supplies fixed query defaults: sort field names and a true sort-order flag.
 */
package com.vallezo.android.sdk.data.utils;

public class QueryUtils {

    public static String defaultSortBy() {
        return "createdAt";
    }

    public static String sortByName() {
        return "name";
    }

    public static boolean defaultSortOrder() {
        return true;
    }

}
