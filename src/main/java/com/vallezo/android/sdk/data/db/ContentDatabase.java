package com.vallezo.android.sdk.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * Reader content: thumbnails, documents (Metadata), bookmarks, annotations, libraries and search history; served by OnyxDataBaseContentProvider.
 */
@Database(name = ContentDatabase.NAME, version = ContentDatabase.VERSION)
public class ContentDatabase {
    public static final String NAME = "ContentDatabase";
    public static final int VERSION = 1;
}
