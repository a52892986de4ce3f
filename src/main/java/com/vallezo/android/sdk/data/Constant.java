package com.vallezo.android.sdk.data;

/**
 * The note app whose backups the cloud keeps.
 */
public class Constant {
    public static final String NOTE_NAME = "Note";
    public static final String NOTE_PACKAGE_NAME = "com.vallezo.kreader.note";
}
