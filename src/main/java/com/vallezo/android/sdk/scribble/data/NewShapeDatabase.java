/*
 * Declares the DBFlow database that holds NewShapeModel rows, under a fixed name and schema
 * version.
 */
package com.vallezo.android.sdk.scribble.data;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = NewShapeDatabase.NAME, version = NewShapeDatabase.VERSION)
public class NewShapeDatabase {
    public static final String NAME = "NewShapeDatabase";
    public static final int VERSION = 9;
}
