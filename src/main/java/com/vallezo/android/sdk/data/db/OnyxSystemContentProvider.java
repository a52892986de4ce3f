package com.vallezo.android.sdk.data.db;

import android.net.Uri;

public class OnyxSystemContentProvider {
    public static final String BASE_CONTENT_URI = "content://";
    public static String AUTHORITY = "com.vallezo.system.database.ContentProvider";

    public static Uri buildCommonUri(String... paths) {
        Uri.Builder builder = Uri.parse(BASE_CONTENT_URI + AUTHORITY).buildUpon();
        for (String path : paths) {
            builder.appendPath(path);
        }
        return builder.build();
    }
}
