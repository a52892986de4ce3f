/*
 * Serves query, insert, update and delete for the word and group tables of a SQLite database that
 * the nested helper creates. Each operation first resolves its URI to one of four codes through
 * match. That code picks the table, and for a row URI it makes rowSelection and rowArgs add an id
 * filter whose value is the last path segment. The patterns registered in onCreate must be in
 * place before any call, because match throws for any URI they do not cover. Writes notify
 * observers of the given URI only when something changed.
 */
package com.vallezo.android.sdk.data.newword;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The new-word book (OnyxNewWordCenter, OnyxNewWordGroupCenter): the tables NewWord and NewWordGroup
 * of the database newword.db, by table ("/NewWord") or by row ("/NewWord/7"). insert answers the
 * row's URI.
 */
public class OnyxNewWordProvider extends ContentProvider {

    private static final String DATABASE_NAME = "newword.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Codes the matcher returns. table() and the row helpers compare against these exact values,
     * so the table codes WORDS and GROUPS must stay distinct from the row codes.
     */
    private static final int WORDS = 0;
    private static final int WORD = 1;
    private static final int GROUPS = 2;
    private static final int GROUP = 3;

    /**
     * The root code is NO_MATCH, so an unregistered URI yields NO_MATCH and match() turns that
     * into an exception.
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Set in onCreate. The database file is opened or created on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Both tables share one authority, taken from the group center class. The "/#" patterns
        // accept only numeric ids, so NewWord/7 gives WORD and NewWord/abc matches nothing.
        String authority = OnyxNewWordGroupCenter.PROVIDER_AUTHORITY;
        uriMatcher.addURI(authority, OnyxNewWordItem.DB_TABLE_NAME, WORDS);
        uriMatcher.addURI(authority, OnyxNewWordItem.DB_TABLE_NAME + "/#", WORD);
        uriMatcher.addURI(authority, OnyxNewWordGroupItem.DB_TABLE_NAME, GROUPS);
        uriMatcher.addURI(authority, OnyxNewWordGroupItem.DB_TABLE_NAME + "/#", GROUP);
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        // For example, a WORD URI gives "vnd.android.cursor.item/" followed by the word table
        // name.
        return (match == WORDS || match == GROUPS ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + table(match);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        // A caller's filter is kept, and on a row URI the id test is ANDed onto it.
        Cursor cursor = helper.getReadableDatabase().query(table(match), projection,
                rowSelection(uri, match, selection), rowArgs(uri, match, selectionArgs), null, null, sortOrder);
        // Registers the cursor for changes on this URI, so notifyChange in the write methods can
        // tell its observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        long id = helper.getWritableDatabase().insert(table(match), null, values);
        // SQLiteDatabase.insert returns -1 on failure. In that case null is returned and no
        // observer is notified.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // For example, row id 7 inserted at .../NewWord gives .../NewWord/7.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = helper.getWritableDatabase().update(table(match), values,
                rowSelection(uri, match, selection), rowArgs(uri, match, selectionArgs));
        // Observers are notified only when at least one row changed.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = helper.getWritableDatabase().delete(table(match),
                rowSelection(uri, match, selection), rowArgs(uri, match, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private int match(Uri uri) {
        int match = uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static String table(int match) {
        // Any code other than the two word codes selects the group table. match() lets only the
        // four registered codes reach this point.
        return match == WORDS || match == WORD ? OnyxNewWordItem.DB_TABLE_NAME : OnyxNewWordGroupItem.DB_TABLE_NAME;
    }

    /**
     * A row URI adds "_id=?" to the selection.
     */
    private static String rowSelection(Uri uri, int match, String selection) {
        if (match == WORDS || match == GROUPS) {
            return selection;
        }
        // The caller's selection is put in parentheses so an OR inside it stays separate from the
        // id test; for example, "a=? OR b=?" becomes "(a=? OR b=?) AND _id=?".
        return selection == null ? BaseColumns._ID + "=?" : "(" + selection + ") AND " + BaseColumns._ID + "=?";
    }

    private static String[] rowArgs(Uri uri, int match, String[] selectionArgs) {
        if (match == WORDS || match == GROUPS) {
            return selectionArgs;
        }
        // The id goes last to fill the trailing "_id=?" placeholder. For example, args {"x"} on
        // NewWord/7 become {"x","7"}, and null args become {"7"}.
        int length = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[length + 1];
        if (length > 0) {
            System.arraycopy(selectionArgs, 0, args, 0, length);
        }
        args[length] = uri.getLastPathSegment();
        return args;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // A null cursor factory means SQLite uses its default cursors.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables get an autoincrement _id, which row URIs address and insert returns.
            db.execSQL("CREATE TABLE " + OnyxNewWordItem.DB_TABLE_NAME + " ("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + OnyxNewWordItem.Columns.NEW_WORD + " TEXT, "
                    + OnyxNewWordItem.Columns.EXPLANATION + " TEXT, "
                    + OnyxNewWordItem.Columns.DICT_GUID + " TEXT, "
                    + OnyxNewWordItem.Columns.DICT_PATH + " TEXT, "
                    + OnyxNewWordItem.Columns.SAVE_DATE + " TEXT, "
                    + OnyxNewWordItem.Columns.GROUP_NAME + " TEXT, "
                    + OnyxNewWordItem.Columns.STRING_RESERVED + " TEXT, "
                    + OnyxNewWordItem.Columns.INT_RESERVED + " INTEGER)");
            db.execSQL("CREATE TABLE " + OnyxNewWordGroupItem.DB_TABLE_NAME + " ("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + OnyxNewWordGroupItem.Columns.GROUP_NAME + " TEXT, "
                    + OnyxNewWordGroupItem.Columns.SAVE_DATE + " TEXT, "
                    + OnyxNewWordGroupItem.Columns.STATE + " INTEGER, "
                    + OnyxNewWordGroupItem.Columns.STRING_RESERVED + " TEXT, "
                    + OnyxNewWordGroupItem.Columns.INT_RESERVED + " INTEGER)");
        }

        /**
         * Empty, so a version change runs no migration and the existing tables are kept as they
         * are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
