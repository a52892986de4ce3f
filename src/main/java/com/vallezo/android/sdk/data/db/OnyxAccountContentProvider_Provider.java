/*
 * Serves the EduAccount table of AccountDatabase through an Android content provider built on
 * DBFlow. The URI matcher is created per instance but only gets its route in onCreate, using the
 * authority value read at that moment, so the authority must be set first. Each operation matches
 * the URI, runs the SQLite call on the writable database, using the table's DBFlow conflict
 * actions for writes, and then notifies observers of the same URI. For unknown URIs getType,
 * insert, bulkInsert, delete and update throw IllegalArgumentException, while query returns null.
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

public final class OnyxAccountContentProvider_Provider extends BaseContentProvider {

  /**
   * Match code for the bare EduAccount path; it is the only registered route, so any other path
   * gives UriMatcher.NO_MATCH (-1).
   */
  private static final int eduAccountCode = 0;

  private final UriMatcher uriMatcher;

  {
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
  }

  @Override
  public final boolean onCreate() {
    String authority = "" + OnyxAccountContentProvider.AUTHORITY;
    uriMatcher.addURI(authority, "EduAccount", eduAccountCode);
    return super.onCreate();
  }

  @Override
  public final String getDatabaseName() {
    return FlowManager.getDatabaseName(AccountDatabase.class);
  }

  @Override
  public final String getType(Uri uri) {
    // The dir MIME type marks the result as a set of rows, fitting the single table-wide route.
    switch (uriMatcher.match(uri)) {
      case eduAccountCode:
      return "vnd.android.cursor.dir/EduAccount";
      default:
      throw new IllegalArgumentException("Unknown URI" + uri);
    }
  }

  @Override
  public final Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    // Stays null for unmatched URIs, so callers get null rather than an exception.
    Cursor cursor = null;
    switch (uriMatcher.match(uri)) {
      case eduAccountCode:
      cursor = FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase().query("EduAccount", projection, selection, selectionArgs, null, null, sortOrder);
      break;
      default:
      break;
    }
    if(cursor != null) {
      // Setting the notification URI lets the change notices sent by the write methods re-trigger
      // observers of this cursor.
      cursor.setNotificationUri(getContext().getContentResolver(), uri);
    }
    return cursor;
  }

  @Override
  public final Uri insert(Uri uri, ContentValues values) {
    long id;
    ModelAdapter adapter = null;
    switch (uriMatcher.match(uri)) {
      case eduAccountCode:
      // The adapter is fetched only to read the table's configured insert conflict action, which
      // ConflictAction converts to SQLite's algorithm constant.
      adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AccountDatabase.class, "EduAccount"));
      // insertWithOnConflict returns the new row id, or -1 when SQLite reports an error; that
      // value is appended to the URI below.
      id = FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase().insertWithOnConflict("EduAccount", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
      break;
      default:
      throw new IllegalArgumentException("Unknown URI" + uri);
    }
    // Observers are notified whether or not the insert produced a row.
    getContext().getContentResolver().notifyChange(uri, null);
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  protected final int bulkInsert(Uri uri, ContentValues values) {
    long id;
    ModelAdapter adapter = null;
    switch (uriMatcher.match(uri)) {
      case eduAccountCode:
      adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AccountDatabase.class, "EduAccount"));
      id = FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase().insertWithOnConflict("EduAccount", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
      break;
      default:
      throw new IllegalArgumentException("Unknown URI" + uri);
    }
    getContext().getContentResolver().notifyChange(uri, null);
    // Reports one row for a positive row id and zero otherwise, so an id of -1 counts as 0.
    return id > 0 ? 1 : 0;
  }

  @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs) {
    long count = 0;
    switch (uriMatcher.match(uri)) {
      case eduAccountCode:
      // A null selection deletes every row of the table; the result is the number of rows removed.
      count = FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase().delete("EduAccount", selection, selectionArgs);
      break;
      default:
      throw new IllegalArgumentException("Unknown URI" + uri);
    }
    // Unlike insert, observers are notified only when rows were actually removed.
    if(count > 0) {
      getContext().getContentResolver().notifyChange(uri, null);
    }
    return (int) count;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    long count = 0;
    ModelAdapter adapter = null;
    switch (uriMatcher.match(uri)) {
      case eduAccountCode:
      adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AccountDatabase.class, "EduAccount"));
      // Uses the table's update conflict action rather than the insert one; count is the number of
      // rows changed.
      count = FlowManager.getDatabase(AccountDatabase.class).getWritableDatabase().updateWithOnConflict("EduAccount", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
      break;
      default:
      throw new IllegalArgumentException("Unknown URI" + uri);
    }
    if(count > 0) {
      getContext().getContentResolver().notifyChange(uri, null);
    }
    return (int) count;
  }
}
