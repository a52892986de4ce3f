/*
 * Exposes seven tables of ContentDatabase through an Android content provider, choosing the table
 * from the path of each request URI. onCreate fills the shared UriMatcher with one path per table,
 * and getType, query, insert, bulkInsert, delete and update all switch on the code it returns to
 * pick a table name. All SQL runs on the DBFlow writable database, and inserts and updates take
 * their SQLite conflict algorithm from the table's ModelAdapter. Writes call notifyChange on the
 * request URI, and query registers its cursor on that same URI, so cursors learn of later writes
 * to the same table path. Android calls onCreate before routing requests, which is what the
 * matcher needs to be filled before any switch runs.
 */
package com.vallezo.android.sdk.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

 /**
  * Each override has one switch with the same seven cases, so adding a table means adding a path
  * in onCreate, a new match code, and a case in getType, query, insert, bulkInsert, delete and
  * update.
  */
 public final class OnyxDataBaseContentProvider_Provider extends BaseContentProvider {
@Override
    public final boolean onCreate() {
        // Concatenating with an empty string gives addURI the constant as a String; all seven
        // paths share this authority, so a URI with any other authority never matches.
        String authority = "" + OnyxDataBaseContentProvider.AUTHORITY;

        // Each path string must equal the table name used in that code's switch cases, since the
        // match code alone decides which table the SQL touches.
        uriMatcher.addURI(authority, "Thumbnail", thumbnailMatchCode);
        uriMatcher.addURI(authority, "Metadata", metadataMatchCode);
        uriMatcher.addURI(authority, "Bookmark", bookmarkMatchCode);
        uriMatcher.addURI(authority, "SearchHistory", searchHistoryMatchCode);
        uriMatcher.addURI(authority, "Library", libraryMatchCode);
        uriMatcher.addURI(authority, "MetadataCollection", metadataCollectionMatchCode);
        uriMatcher.addURI(authority, "Annotation", annotationMatchCode);


        // Paths are added before delegating, so the matcher is complete before the superclass's
        // onCreate result is returned.
        return super.onCreate();
    }

    /**
     * Resolves the name through FlowManager from the ContentDatabase class rather than a literal,
     * so it follows the name DBFlow has registered for that database.
     */
    @Override
    public final String getDatabaseName() {
        return FlowManager.getDatabaseName(ContentDatabase.class);
    }
    /**
     * Starts at NO_MATCH (-1), which match returns for the bare authority and for any unregistered
     * path; -1 is not a case label, so it always lands in default. Though declared below onCreate,
     * this initializer runs at construction, before onCreate adds paths.
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Codes 0 to 6 are static final compile-time constants, which Java requires of switch case
     * labels; each must stay distinct and must not be -1.
     */
    private static final int thumbnailMatchCode = 0;
    private static final int metadataMatchCode = 1;
    private static final int bookmarkMatchCode = 2;
    private static final int searchHistoryMatchCode = 3;
    private static final int libraryMatchCode = 4;
    private static final int metadataCollectionMatchCode = 5;
    private static final int annotationMatchCode = 6;
    /**
     * Every registered path names a whole table, so each maps to a vnd.android.cursor.dir MIME
     * type carrying the table name; there is no single-row item type because no single-row path
     * exists.
     */
    @Override
    public final String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case thumbnailMatchCode: return "vnd.android.cursor.dir/Thumbnail";
            case metadataMatchCode: return "vnd.android.cursor.dir/Metadata";
            case bookmarkMatchCode: return "vnd.android.cursor.dir/Bookmark";
            case searchHistoryMatchCode: return "vnd.android.cursor.dir/SearchHistory";
            case libraryMatchCode: return "vnd.android.cursor.dir/Library";
            case metadataCollectionMatchCode: return "vnd.android.cursor.dir/MetadataCollection";
            case annotationMatchCode: return "vnd.android.cursor.dir/Annotation";
            // Unlike query, getType rejects an unmatched URI with IllegalArgumentException instead
            // of returning null.
            default: throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    /**
     * Passes projection, selection, selectionArgs and sortOrder straight to SQLiteDatabase.query
     * with null GROUP BY and HAVING; the URI picks the table but adds no condition to the
     * selection.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null when the URI matches no table, and that null goes back to the caller instead
        // of an exception.
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            // Reads also use getWritableDatabase, the same handle every write method here uses.
            case thumbnailMatchCode: cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().query("Thumbnail", projection, selection, selectionArgs, null, null, sortOrder); break;
            case metadataMatchCode: cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().query("Metadata", projection, selection, selectionArgs, null, null, sortOrder); break;
            case bookmarkMatchCode: cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().query("Bookmark", projection, selection, selectionArgs, null, null, sortOrder); break;
            case searchHistoryMatchCode: cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().query("SearchHistory", projection, selection, selectionArgs, null, null, sortOrder); break;
            case libraryMatchCode: cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().query("Library", projection, selection, selectionArgs, null, null, sortOrder); break;
            case metadataCollectionMatchCode: cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().query("MetadataCollection", projection, selection, selectionArgs, null, null, sortOrder); break;
            case annotationMatchCode: cursor = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().query("Annotation", projection, selection, selectionArgs, null, null, sortOrder); break;
            // An unmatched URI ends here without throwing, the only method in this class that
            // treats it that way.
            default: break;
        }

        // The null check covers the default branch above.
        if (cursor != null) {
            // Ties the cursor to the exact request URI, so a later notifyChange from insert,
            // bulkInsert, update or delete on that same table URI reaches this cursor's observers.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * For a matched table, reads the table's insert conflict action from its ModelAdapter,
     * converts it to the SQLiteDatabase algorithm constant, inserts with it, notifies, and returns
     * a URI carrying the new row id.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        switch (uriMatcher.match(uri)) {
            case thumbnailMatchCode: {
                // getTableClassForName maps the table name back to its model class, so this string
                // must name a table DBFlow knows in ContentDatabase for the adapter lookup to
                // work.
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Thumbnail"));
                // insertWithOnConflict returns the new row id, or -1 if the row was not inserted.
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("Thumbnail", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                // Passing null as the observer argument means no observer is skipped, so every
                // observer of this URI, including cursors from query, is told.
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            // Same steps as the Thumbnail case, against the Metadata table.
            case metadataMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Metadata"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("Metadata", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case bookmarkMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Bookmark"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("Bookmark", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            // Same steps as the Thumbnail case, against the SearchHistory table; its ModelAdapter
            // may carry a different insert conflict action.
            case searchHistoryMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "SearchHistory"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("SearchHistory", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case libraryMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Library"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("Library", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case metadataCollectionMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "MetadataCollection"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("MetadataCollection", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            // Same steps as the Thumbnail case, against the Annotation table.
            case annotationMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Annotation"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("Annotation", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            // An unmatched URI is rejected before any database work, so nothing is written and no
            // notification is sent.
            default: throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    /**
     * Takes a single ContentValues per call and returns an inserted-row count of 0 or 1 instead of
     * a row URI; the conflict lookup and insert are the same as in insert.
     */
    @Override
    protected final int bulkInsert(Uri uri, ContentValues contentValues) {
        switch (uriMatcher.match(uri)) {
            case thumbnailMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Thumbnail"));
                // Uses the insert conflict action, not the update one, so duplicate handling
                // matches a plain insert on the same table.
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("Thumbnail", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                // Notifies before the count is worked out, so observers of the URI are told after
                // every matched insert attempt.
                getContext().getContentResolver().notifyChange(uri,null);
                // A positive row id counts as one row added; -1 from a failed insert counts as
                // none. Example: id 15 returns 1, id -1 returns 0.
                return id > 0 ? 1 : 0;
            }
            case metadataMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Metadata"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("Metadata", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri,null);
                return id > 0 ? 1 : 0;
            }
            case bookmarkMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Bookmark"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("Bookmark", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri,null);
                return id > 0 ? 1 : 0;
            }
            // Same steps as the Thumbnail case, against the SearchHistory table.
            case searchHistoryMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "SearchHistory"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("SearchHistory", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri,null);
                return id > 0 ? 1 : 0;
            }
            case libraryMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Library"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("Library", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri,null);
                return id > 0 ? 1 : 0;
            }
            case metadataCollectionMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "MetadataCollection"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("MetadataCollection", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri,null);
                return id > 0 ? 1 : 0;
            }
            case annotationMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Annotation"));
                long id = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().insertWithOnConflict("Annotation", null, contentValues,
                        ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri,null);
                return id > 0 ? 1 : 0;
            }
            // Rejects an unmatched URI the same way insert does.
            default: throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    /**
     * Applies the caller's selection to the matched table; under SQLiteDatabase.delete a null
     * selection removes every row and returns how many went.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (uriMatcher.match(uri)) {
            case thumbnailMatchCode: {
                // The returned count is the number of rows removed by this statement alone.
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("Thumbnail", selection, selectionArgs);
                // Notifies only when at least one row went, so a delete matching nothing leaves
                // cursors on this URI alone.
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // SQLiteDatabase.delete returns an int, so narrowing the long back to int loses
                // nothing.
                return (int)i;
            }
            case metadataMatchCode: {
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("Metadata", selection, selectionArgs);
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            case bookmarkMatchCode: {
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("Bookmark", selection, selectionArgs);
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            case searchHistoryMatchCode: {
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("SearchHistory", selection, selectionArgs);
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            case libraryMatchCode: {
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("Library", selection, selectionArgs);
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            // Same steps as the Thumbnail case, against the MetadataCollection table.
            case metadataCollectionMatchCode: {
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("MetadataCollection", selection, selectionArgs);
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            case annotationMatchCode: {
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().delete("Annotation", selection, selectionArgs);
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            // Rejects an unmatched URI before any rows are touched.
            default: throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    /**
     * Like insert, looks up the table's ModelAdapter, but takes its update conflict action, which
     * is separate from the insert one and can differ for the same table.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        switch (uriMatcher.match(uri)) {
            case thumbnailMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Thumbnail"));
                // The caller's selection decides which rows change; the URI only chooses the
                // table, so a null selection targets every row in it.
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("Thumbnail", contentValues, selection,
                        selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                // Notifies only when rows changed; an update matching no rows sends nothing.
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // updateWithOnConflict returns an int row count, so the cast back from long keeps
                // its value; 0 means no row matched or changed.
                return (int)i;
            }
            case metadataMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Metadata"));
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("Metadata", contentValues, selection,
                        selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            case bookmarkMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Bookmark"));
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("Bookmark", contentValues, selection,
                        selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            case searchHistoryMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "SearchHistory"));
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("SearchHistory", contentValues, selection,
                        selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            // Same steps as the Thumbnail case, against the Library table.
            case libraryMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Library"));
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("Library", contentValues, selection,
                        selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            case metadataCollectionMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "MetadataCollection"));
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("MetadataCollection", contentValues, selection,
                        selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            case annotationMatchCode: {
                ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(ContentDatabase.class, "Annotation"));
                long i = FlowManager.getDatabase(ContentDatabase.class).getWritableDatabase().updateWithOnConflict("Annotation", contentValues, selection,
                        selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                if (i > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int)i;
            }
            // An unmatched URI throws here as in getType, insert, bulkInsert and delete, leaving
            // query as the only method that returns quietly.
            default: throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }
}
