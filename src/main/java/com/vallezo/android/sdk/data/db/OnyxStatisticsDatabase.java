package com.vallezo.android.sdk.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * Usage statistics waiting for upload, served by OnyxStatisticsContentProvider.
 */
@Database(name = OnyxStatisticsDatabase.NAME, version = OnyxStatisticsDatabase.VERSION)
public class OnyxStatisticsDatabase {
    public static final String NAME = "OnyxStatisticsDatabase";
    public static final int VERSION = 1;
}
