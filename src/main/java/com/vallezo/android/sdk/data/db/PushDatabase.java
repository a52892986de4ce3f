/*
 * Declares a DBFlow database; @Database reads NAME and VERSION, so both must stay compile-time
 * constants.
 */
package com.vallezo.android.sdk.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * Pushed notifications, broadcasts and events.
 */
@Database(name = PushDatabase.NAME, version = PushDatabase.VERSION)
public class PushDatabase {
    public static final String NAME = "PushDatabase";
    public static final int VERSION = 1;
}
