package com.vallezo.android.sdk.data.db;

import android.net.Uri;

/**
 * Get Uri: Uri.Builder builder= Uri.parse("content://" + AUTHORITY).buildUpon();
 */
public class OnyxDataBaseContentProvider {
    public static final String BASE_CONTENT_URI = "content://";
    /**
     * Mutable and read on each call, so a change affects only URIs built afterward.
     */
    public static String AUTHORITY = "com.vallezo.content.database.ContentProvider";

    public static Uri buildCommonUri(String... paths){
        Uri.Builder builder = Uri.parse(BASE_CONTENT_URI + AUTHORITY).buildUpon();
        for (String path : paths) {
            builder.appendPath(path);
        }
        return builder.build();
    }
}
