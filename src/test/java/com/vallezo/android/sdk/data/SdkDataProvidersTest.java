/*
 * Drives the four data content providers through the application's ContentResolver, the same route
 * another app would take. The first test runs one fixed sequence against each provider's table
 * URI: insert, bulkInsert, update by id, query by guid, delete, then getType. The second test
 * checks that a URI with a row id appended is not matched: query answers null and insert throws
 * IllegalArgumentException.
 */
package com.vallezo.android.sdk.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.vallezo.android.sdk.data.db.OnyxAccountContentProvider;
import com.vallezo.android.sdk.data.db.OnyxDataBaseContentProvider;
import com.vallezo.android.sdk.data.db.OnyxStatisticsContentProvider;
import com.vallezo.android.sdk.data.db.OnyxSystemContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The four providers, reached by URI through a ContentResolver as another app would.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDataProvidersTest {

    @Test
    public void eachProviderInsertsQueriesUpdatesAndDeletesRows() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Each URI is built from a model class name. The getType check at the end of the loop
        // expects that name back as the last path segment.
        Uri[] uris = {
                OnyxDataBaseContentProvider.buildCommonUri("Metadata"),
                OnyxAccountContentProvider.buildCommonUri("EduAccount"),
                OnyxSystemContentProvider.buildCommonUri("SystemKeyValueItem"),
                OnyxStatisticsContentProvider.buildCommonUri("OnyxStatisticsModel")};
        for (Uri uri : uris) {
            ContentValues values = new ContentValues();
            values.put("guid", "g1");
            values.put("idString", "a");
            // insert returns the new row's URI, and parseId reads the trailing id. Passing the URI
            // as the assertion message names the provider that failed.
            long id = ContentUris.parseId(resolver.insert(uri, values));
            assertTrue(uri.toString(), id > 0);
            // bulkInsert adds a second row with the same guid. That is why the guid query below
            // counts 2 and the delete removes 2.
            assertEquals(1, resolver.bulkInsert(uri, new ContentValues[]{values}));

            ContentValues changed = new ContentValues();
            changed.put("idString", "b");
            // Matching on the id from insert changes only the first row. The bulk-inserted copy
            // keeps "a".
            assertEquals(1, resolver.update(uri, changed, "id=?", new String[]{String.valueOf(id)}));
            // Sorting by id puts the updated row first, so moveToFirst reads "b".
            Cursor cursor = resolver.query(uri, null, "guid=?", new String[]{"g1"}, "id");
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("b", cursor.getString(cursor.getColumnIndex("idString")));
            cursor.close();

            // Deleting both rows leaves no g1 rows in this table.
            assertEquals(2, resolver.delete(uri, "guid=?", new String[]{"g1"}));
            assertEquals("vnd.android.cursor.dir/" + uri.getLastPathSegment(), resolver.getType(uri));
        }
    }

    @Test
    public void unknownUriGivesNoCursorAndRefusesWrites() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Only the bare table path is served, not the row URI insert returns.
        Uri row = ContentUris.withAppendedId(OnyxDataBaseContentProvider.buildCommonUri("Bookmark"), 1);
        // An unmatched URI gives a null cursor on query, while insert throws instead.
        assertNull(resolver.query(row, null, null, null, null));
        try {
            resolver.insert(row, new ContentValues());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
