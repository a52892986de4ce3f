package com.vallezo.android.sdk.scribble.data;

/**
 * Background types. The resource types (blank, lines, grid...) are the keys of
 * BKGroundManager.initBackgroundResMap; the two file types take a file path instead.
 */
public class NoteBackgroundType {
    public static final int IMAGE_FILE = 1000;
    public static final int PDF_FILE = 1001;

    public static boolean isFileType(int type) {
        return type == IMAGE_FILE || type == PDF_FILE;
    }
}
