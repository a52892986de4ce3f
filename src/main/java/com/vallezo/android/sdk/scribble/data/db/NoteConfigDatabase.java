/*
 * Names the DBFlow database and gives its schema version; the @Database annotation reads both as
 * compile-time constants.
 */
package com.vallezo.android.sdk.scribble.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The note settings (ConfigKeyValueItem), served by NoteConfigContentProvider_Provider.
 */
@Database(name = NoteConfigDatabase.NAME, version = NoteConfigDatabase.VERSION)
public class NoteConfigDatabase {
    public static final String NAME = "NoteConfigDatabase";
    public static final int VERSION = 1;
}
