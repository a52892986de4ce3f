package com.vallezo.android.sdk.data.db;

import android.net.Uri;

/**
 * Get Uri: Uri.Builder builder= Uri.parse("content://" + AUTHORITY).buildUpon();
 */
public class OnyxStatisticsContentProvider {
    public static final String BASE_CONTENT_URI = "content://";
    /**
     * AUTHORITY is not final, so reassigning it changes every URI built afterwards; URIs built
     * earlier keep the old authority.
     */
    public static String AUTHORITY = "com.vallezo.statistics.database.ContentProvider";

    public static Uri buildCommonUri(String... paths){
        Uri.Builder builder = Uri.parse(BASE_CONTENT_URI + AUTHORITY).buildUpon();
        for (String path : paths) {
            // appendPath encodes its argument as a single segment, so passing "a/b" gives one
            // encoded segment rather than two; with no arguments the bare authority URI is
            // returned.
            builder.appendPath(path);
        }
        return builder.build();
    }
}
