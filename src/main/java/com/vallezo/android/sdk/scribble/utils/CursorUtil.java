/*
 * Reads a column from an Android Cursor as a boxed or reference value, returning null instead of a
 * default when the column index is negative or the stored value is SQL NULL.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.database.Cursor;

public class CursorUtil {

    private static final String TAG = CursorUtil.class.getSimpleName();

    public static String getString(final Cursor query, final int index) {
        if (!isValidColumn(query, index)) {
            return null;
        }

        return query.getString(index);
    }

    public static Integer getInt(final Cursor query, final int index) {
        if (!isValidColumn(query, index)) {
            return null;
        }

        return query.getInt(index);
    }

    public static Long getLong(final Cursor query, final int index) {
        if (!isValidColumn(query, index)) {
            return null;
        }

        return query.getLong(index);
    }

    public static byte[] getBlob(final Cursor query, final int index) {
        if (!isValidColumn(query, index)) {
            return null;
        }

        return query.getBlob(index);
    }

    /**
     * A negative index covers a column lookup that found nothing, such as getColumnIndex returning
     * -1.
     */
    private static boolean isValidColumn(final Cursor cursor, final int index) {
        return (index >= 0 && !cursor.isNull(index));
    }

}
