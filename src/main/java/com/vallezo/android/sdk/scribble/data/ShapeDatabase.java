package com.vallezo.android.sdk.scribble.data;

/**
 * Name and version constants for the shape database; no behavior here.
 */
public class ShapeDatabase {
    public static final String NAME = "ShapeDatabase";
    public static final int VERSION = 15;
}
