/*
 * Inserts one key/value row into the SDK's system content provider through the application's
 * ContentResolver, then queries it back by key and prints every row that matches.
 */
package com.vallezo.android.sdk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.vallezo.android.sdk.data.db.OnyxSystemContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's SDK example (not a test of the suite): another app's query of the SDK's system
 * settings provider, through a ContentResolver.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderQueryExample {

    @Test
    public void querySystemSettings() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The URI is built for the SystemKeyValueItem table, and the insert and the query both use
        // it.
        Uri uri = OnyxSystemContentProvider.buildCommonUri("SystemKeyValueItem");
        ContentValues values = new ContentValues();
        values.put("key", "screen_saver");
        values.put("value", "/sdcard/saver.png");
        // insert returns the new row's URI, which is printed as it comes.
        System.out.println("Inserted: " + resolver.insert(uri, values));
        // The key=? selection with a bound argument matches only rows whose key is screen_saver,
        // and try-with-resources closes the cursor.
        try (Cursor cursor = resolver.query(uri, null, "key=?", new String[]{"screen_saver"}, null)) {
            while (cursor.moveToNext()) {
                // getColumnIndex looks columns up by name, so the names read here are the same
                // ones used for the insert.
                System.out.println("Found: " + cursor.getString(cursor.getColumnIndex("key")) + " = "
                        + cursor.getString(cursor.getColumnIndex("value")));
            }
        }
    }
}
