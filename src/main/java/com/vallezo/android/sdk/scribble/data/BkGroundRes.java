package com.vallezo.android.sdk.scribble.data;

/**
 * A page background: a type (NoteBackgroundType) and, for file types, the file path in value with
 * the page index for a PDF. Stored as JSON inside NoteBackground.
 */
public class BkGroundRes {
    private int type;
    public String value;
    private int resIndex;

    public static BkGroundRes create() {
        return new BkGroundRes();
    }

    public int getType() {
        return type;
    }

    public BkGroundRes setType(int type) {
        this.type = type;
        return this;
    }

    public String getValue() {
        return value;
    }

    public BkGroundRes setValue(String value) {
        this.value = value;
        return this;
    }

    public int getResIndex() {
        return resIndex;
    }

    public BkGroundRes setResIndex(int resIndex) {
        this.resIndex = resIndex;
        return this;
    }

    public static boolean isImageBkGroundRes(BkGroundRes res) {
        return res != null && res.getType() == NoteBackgroundType.IMAGE_FILE;
    }

    public static boolean isPdfBkGroundRes(BkGroundRes res) {
        return res != null && res.getType() == NoteBackgroundType.PDF_FILE;
    }
}
