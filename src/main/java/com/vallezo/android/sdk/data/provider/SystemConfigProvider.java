/*
 * Reads and writes string settings through the system content provider's SystemKeyValueItem URI. A
 * write tries an update first and inserts only when no row matched, so repeated sets of one key
 * from this class reuse the existing row.
 */
package com.vallezo.android.sdk.data.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vallezo.android.sdk.data.db.OnyxSystemContentProvider;
import com.vallezo.android.sdk.utils.FileUtils;

/**
 * System settings by key, kept in the SystemKeyValueItem table through the system provider.
 */
public class SystemConfigProvider {

    private static Uri uri() {
        return OnyxSystemContentProvider.buildCommonUri("SystemKeyValueItem");
    }

    /**
     * The value of the key, or null when it is not set.
     */
    public static String getStringValue(Context context, String key) {
        // The key column is backquoted because KEY is an SQLite keyword. Only the value column is
        // fetched.
        Cursor cursor = context.getContentResolver().query(uri(), new String[]{"value"}, "`key`=?", new String[]{key}, null);
        try {
            // When several rows share a key, the first is returned; a null cursor or an empty
            // result gives null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }

    public static void setStringValue(Context context, String key, String value) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // An update count of zero or less means the key was absent, so the same values are then
        // inserted as a new row.
        if (resolver.update(uri(), values, "`key`=?", new String[]{key}) <= 0) {
            resolver.insert(uri(), values);
        }
    }
}
