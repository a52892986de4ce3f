package com.vallezo.android.sdk.data.db.table;

import android.net.Uri;

import com.vallezo.android.sdk.data.db.OnyxDataBaseContentProvider;

/**
 * The Bookmark table of the content database provider.
 */
public class OnyxBookmarkProvider {
    public static final Uri CONTENT_URI = OnyxDataBaseContentProvider.buildCommonUri("Bookmark");
}
