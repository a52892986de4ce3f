/*
 * Integer codes for a note's sync and export state; the seven values 0 through 6 are distinct, so
 * callers compare against these constants.
 */
package com.vallezo.android.sdk.scribble.data;

public class NoteAsyncStatus {
    public static final int ASYNC_STATUS_NORMAL = 0;
    public static final int ASYNC_STATUS_SYNCING = 1;
    public static final int ASYNC_STATUS_ASYNC_FAIL = 2;
    public static final int ASYNC_STATUS_ASYNC_SUCCESS = 3;
    public static final int ASYNC_STATUS_EXPORTING = 4;
    public static final int ASYNC_STATUS_EXPORTING_FAIL = 5;
    public static final int ASYNC_STATUS_NO_AUTH = 6;
}
