/*
 * Exposes the ConfigKeyValueItem table of NoteConfigDatabase through Android's content provider
 * interface. onCreate registers one path in the UriMatcher. Every other method matches the
 * incoming URI against that path, runs the matching SQLite call on the database FlowManager
 * returns for NoteConfigDatabase, and tells the ContentResolver about the change so observers of
 * that URI can refresh. Insert and update take their conflict behaviour from the table's
 * ModelAdapter. An unmatched URI throws IllegalArgumentException everywhere except query, which
 * returns null.
 */
package com.vallezo.android.sdk.scribble.data.contentprovider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.db.NoteConfigDatabase;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class NoteConfigContentProvider_Provider extends BaseContentProvider {
    /**
     * Code the matcher returns for the table path; any other URI yields UriMatcher.NO_MATCH (-1)
     * and falls into the default branches.
     */
    private static final int CONFIG_KEY_VALUE_ITEM_CODE = 0;
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override public final boolean onCreate() {
        // The authority comes from NoteConfigContentProvider, so both classes agree on it. The
        // path is matched exactly, so a URI with an appended row id such as
        // .../ConfigKeyValueItem/5 does not match.
        final String authority = "" + NoteConfigContentProvider.AUTHORITY;
        uriMatcher.addURI(authority, "ConfigKeyValueItem", CONFIG_KEY_VALUE_ITEM_CODE);
        return super.onCreate();
    }

    @Override public final String getDatabaseName() {
        return FlowManager.getDatabaseName((com.vallezo.android.sdk.scribble.data.db.NoteConfigDatabase.class));
    }

    @Override public final String getType(Uri uri) {
        String type;
        switch(uriMatcher.match(uri)) {
        case CONFIG_KEY_VALUE_ITEM_CODE:
        // Always the directory MIME type, since only the whole-table path is registered.
        type = "vnd.android.cursor.dir/ConfigKeyValueItem";
        break;
        default:
        throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    @Override public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor;
        switch(uriMatcher.match(uri)) {
        case CONFIG_KEY_VALUE_ITEM_CODE:
        // Selection, arguments and sort order go straight to SQLite, with no grouping or having
        // clause.
        cursor = FlowManager.getDatabase(NoteConfigDatabase.class).getWritableDatabase()
                .query("ConfigKeyValueItem", projection, selection, selectionArgs, null, null, sortOrder);
        break;
        default:
        cursor = null;
        break;
        }
        if (cursor != null) {
            // Ties the cursor to the request URI, so the notifyChange calls in insert, delete and
            // update mark it as changed.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override public final Uri insert(Uri uri, ContentValues values) {
        switch(uriMatcher.match(uri)) {
        case CONFIG_KEY_VALUE_ITEM_CODE:
        final ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(NoteConfigDatabase.class, "ConfigKeyValueItem"));
        // The ModelAdapter's insert conflict action is converted to the matching SQLiteDatabase
        // constant; insertWithOnConflict returns the new row id, or -1 on failure.
        long id = FlowManager.getDatabase(NoteConfigDatabase.class).getWritableDatabase().insertWithOnConflict("ConfigKeyValueItem", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri,id);
        default:
        throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override protected final int bulkInsert(
            Uri uri, ContentValues values) {
        switch(uriMatcher.match(uri)) {
        case CONFIG_KEY_VALUE_ITEM_CODE:
        final ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(NoteConfigDatabase.class, "ConfigKeyValueItem"));
        long id = FlowManager.getDatabase(NoteConfigDatabase.class).getWritableDatabase().insertWithOnConflict("ConfigKeyValueItem", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        // Only one ContentValues row is inserted, so the count is 1 when a row id came back and 0
        // when SQLite reported -1.
        return id > 0 ? 1 : 0;
        default:
        throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override public final int delete(Uri uri, String selection, String[] selectionArgs) {
        switch(uriMatcher.match(uri)) {
        case CONFIG_KEY_VALUE_ITEM_CODE:
        long deleteCount = FlowManager.getDatabase(NoteConfigDatabase.class).getWritableDatabase().delete("ConfigKeyValueItem", selection, selectionArgs);
        // Observers are notified only when a row was actually removed; a selection matching
        // nothing leaves them untouched.
        if (deleteCount > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) deleteCount;
        default:
        throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch(uriMatcher.match(uri)) {
        case CONFIG_KEY_VALUE_ITEM_CODE:
        final ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(NoteConfigDatabase.class, "ConfigKeyValueItem"));
        // Uses the adapter's update conflict action, which is separate from its insert action.
        long updateCount = FlowManager.getDatabase(NoteConfigDatabase.class).getWritableDatabase().updateWithOnConflict("ConfigKeyValueItem", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (updateCount > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) updateCount;
        default:
        throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }
}
