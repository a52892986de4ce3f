/*
 * Serves the NoteModel and ShapeModel tables of ShapeDatabase through Android's content provider
 * interface. onCreate registers one path per table under a fixed authority. Each operation
 * switches on the matcher code to pick the table name, runs the SQLite call against FlowManager's
 * database for ShapeDatabase, and notifies the ContentResolver on the request URI. The two
 * branches of each method differ only in the table name, so a new table needs its own code, an
 * addURI call and a case in every method. Unmatched URIs throw IllegalArgumentException except in
 * query, which returns null.
 */
package com.vallezo.android.sdk.scribble.data.contentprovider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.ShapeDatabase;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class ShapeDatabaseContentProvider_Provider extends BaseContentProvider {
    /**
     * These codes belong to this provider's own matcher, so they only need to differ from each
     * other, not from codes in other providers.
     */
    private static final int NOTE_MODEL_CODE = 0;
    private static final int SHAPE_MODEL_CODE = 1;
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override public final boolean onCreate() {
        // An incoming URI matches only if its authority equals this literal exactly and its path
        // is exactly NoteModel or ShapeModel; a trailing row id is not matched.
        final String authority = "com.vallezo.android.sdk.note.ContentProvider";
        uriMatcher.addURI(authority, "NoteModel", NOTE_MODEL_CODE);
        uriMatcher.addURI(authority, "ShapeModel", SHAPE_MODEL_CODE);
        return super.onCreate();
    }

    @Override public final String getDatabaseName() {
        return FlowManager.getDatabaseName((com.vallezo.android.sdk.scribble.data.ShapeDatabase.class));
    }

    @Override public final String getType(Uri uri) {
        String type;
        switch(uriMatcher.match(uri)) {
        case NOTE_MODEL_CODE:
        // Both tables report the directory MIME type because only whole-table paths are
        // registered.
        type = "vnd.android.cursor.dir/NoteModel";
        break;
        case SHAPE_MODEL_CODE:
        type = "vnd.android.cursor.dir/ShapeModel";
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
        case NOTE_MODEL_CODE:
        // Queries use the writable database handle; projection, selection and sort order pass
        // through unchanged.
        cursor = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase()
                .query("NoteModel", projection, selection, selectionArgs, null, null, sortOrder);
        break;
        case SHAPE_MODEL_CODE:
        cursor = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase()
                .query("ShapeModel", projection, selection, selectionArgs, null, null, sortOrder);
        break;
        default:
        cursor = null;
        break;
        }
        if (cursor != null) {
            // Ties the cursor to the request URI, so a notifyChange on that URI from the write
            // methods below lets observers requery.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override public final Uri insert(Uri uri, ContentValues values) {
        switch(uriMatcher.match(uri)) {
        case NOTE_MODEL_CODE:
        final ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "NoteModel"));
        // The conflict action comes from the NoteModel adapter and is converted to the
        // SQLiteDatabase constant; the result is the new row id, or -1 when SQLite fails.
        long id = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().insertWithOnConflict("NoteModel", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        // Unlike delete and update, insert notifies observers whether or not a row id came back.
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri,id);
        case SHAPE_MODEL_CODE:
        // Separate adapter and id variable names are needed because all case labels share one
        // switch scope, and redeclaring modelAdapter would not compile.
        final ModelAdapter modelAdapter1 = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "ShapeModel"));
        long id1 = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().insertWithOnConflict("ShapeModel", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter1.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri,id1);
        default:
        throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override protected final int bulkInsert(
            Uri uri, ContentValues values) {
        switch(uriMatcher.match(uri)) {
        case NOTE_MODEL_CODE:
        final ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "NoteModel"));
        long id = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().insertWithOnConflict("NoteModel", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        // Each call inserts a single ContentValues row, so it reports 1 when the id is positive
        // and 0 when SQLite returned -1.
        return id > 0 ? 1 : 0;
        case SHAPE_MODEL_CODE:
        final ModelAdapter modelAdapter1 = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "ShapeModel"));
        long id1 = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().insertWithOnConflict("ShapeModel", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter1.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        return id1 > 0 ? 1 : 0;
        default:
        throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override public final int delete(Uri uri, String selection, String[] selectionArgs) {
        switch(uriMatcher.match(uri)) {
        case NOTE_MODEL_CODE:
        // Deletes every row matching the selection; with a null selection, SQLiteDatabase.delete
        // removes all rows in the table.
        long deleteCount = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().delete("NoteModel", selection, selectionArgs);
        // Notification is skipped when nothing was deleted.
        if (deleteCount > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) deleteCount;
        case SHAPE_MODEL_CODE:
        long deleteCount1 = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().delete("ShapeModel", selection, selectionArgs);
        if (deleteCount1 > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) deleteCount1;
        default:
        throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch(uriMatcher.match(uri)) {
        case NOTE_MODEL_CODE:
        final ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "NoteModel"));
        // Update uses the adapter's update conflict action, which may differ from its insert
        // action. Observers hear of the update only when at least one row changed.
        long updateCount = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().updateWithOnConflict("NoteModel", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (updateCount > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) updateCount;
        case SHAPE_MODEL_CODE:
        final ModelAdapter modelAdapter1 = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ShapeDatabase.class, "ShapeModel"));
        long updateCount1 = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase().updateWithOnConflict("ShapeModel", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter1.getUpdateOnConflictAction()));
        if (updateCount1 > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // The long count is narrowed to int to fit the ContentProvider return type.
        return (int) updateCount1;
        default:
        throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }
}
