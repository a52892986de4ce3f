package com.vallezo.android.sdk.data.db;

import android.net.Uri;

/**
 *
 * To build uri:
 * <code>
 * Uri.parse(“content://”+OnyxAccountContentProvider.AUTHORITY).buildUpon().appendPath(“tablename”).build()
 * </code>
 */
public class OnyxAccountContentProvider {
    public static final String BASE_CONTENT_URI = "content://";
    /**
     * Not final: the generated provider reads this in onCreate, so any change must happen before
     * then to keep built URIs and matched routes agreeing.
     */
    public static String AUTHORITY = "com.vallezo.account.database.ContentProvider";

    public static Uri buildCommonUri(String... paths){
        Uri.Builder builder = Uri.parse(BASE_CONTENT_URI + AUTHORITY).buildUpon();
        for (String path : paths) {
            builder.appendPath(path);
        }
        return builder.build();
    }
}
