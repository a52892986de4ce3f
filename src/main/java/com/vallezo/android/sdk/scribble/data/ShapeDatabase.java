/*
 * DBFlow database declaration; DBFlow compares VERSION with the installed database to decide when
 * migrations run.
 */
package com.vallezo.android.sdk.scribble.data;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = ShapeDatabase.NAME, version = ShapeDatabase.VERSION)
public class ShapeDatabase {
    public static final String NAME = "ShapeDatabase";
    public static final int VERSION = 15;
}
