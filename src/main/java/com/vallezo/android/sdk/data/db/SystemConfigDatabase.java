/*
 * Declares a DBFlow database; the annotation reads NAME and VERSION, which is why both are
 * compile-time constants here.
 */
package com.vallezo.android.sdk.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * System key/value settings, served by OnyxSystemContentProvider.
 */
@Database(name = SystemConfigDatabase.NAME, version = SystemConfigDatabase.VERSION)
public class SystemConfigDatabase {
    public static final String NAME = "SystemConfigDatabase";
    public static final int VERSION = 1;
}
