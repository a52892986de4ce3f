/*
 * Exposes the SystemKeyValueItem table of SystemConfigDatabase through a content provider with one
 * URI route under OnyxSystemContentProvider.AUTHORITY. onCreate registers the route, and each
 * later call matches the URI against it before running SQL on the writable database that
 * FlowManager holds. Insert and update take their conflict actions from the table's model adapter.
 * Query cursors watch the request URI, which the write methods notify after they change data.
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

public final class OnyxSystemContentProvider_Provider extends BaseContentProvider {
  /**
   * The code returned for the one registered path; anything else yields NO_MATCH and falls into
   * the default branches.
   */
  private static final int MODEL_URI_CODE = 0;

  /**
   * This matcher is populated only in onCreate, which must therefore run before any query or
   * write.
   */
  private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  @Override
  public final boolean onCreate() {
    // AUTHORITY is a mutable static that is read once here, so a value assigned after creation
    // does not change the registered route.
    String authority = "" + OnyxSystemContentProvider.AUTHORITY;
    // Only the bare table path is registered, so a URI with an appended row id does not match.
    uriMatcher.addURI(authority, "SystemKeyValueItem", MODEL_URI_CODE);
    return super.onCreate();
  }

  @Override
  public final String getDatabaseName() {
    return FlowManager.getDatabaseName(SystemConfigDatabase.class);
  }

  @Override
  public final String getType(Uri uri) {
    switch (uriMatcher.match(uri)) {
      case MODEL_URI_CODE:
        // Only a directory MIME type exists, since there is no single-row route.
        return "vnd.android.cursor.dir/SystemKeyValueItem";

      default:
        throw new IllegalArgumentException("Unknown URI" + uri);
    }
  }

  @Override
  public final Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    // The cursor stays null for an unmatched URI, so query returns null in that case where the
    // other methods throw.
    Cursor cursor = null;
    switch (uriMatcher.match(uri)) {
      case MODEL_URI_CODE:
        // Grouping and having are null, and the caller's projection, selection and sort order are
        // passed through unchanged.
        cursor = FlowManager.getDatabase(SystemConfigDatabase.class).getWritableDatabase().query("SystemKeyValueItem", projection, selection, selectionArgs, null, null, sortOrder);
       break;
    }
    if (cursor != null) {
      // Registers the cursor on the request URI so that later notifyChange calls on it reach the
      // cursor's observers.
      cursor.setNotificationUri(getContext().getContentResolver(), uri);
    }
    return cursor;
  }

  @Override
  public final Uri insert(Uri uri, ContentValues contentValues) {
    switch (uriMatcher.match(uri)) {
      case MODEL_URI_CODE:
        // The model adapter supplies the insert conflict action, which is translated into
        // SQLiteDatabase's conflict constant.
        ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(SystemConfigDatabase.class,  "SystemKeyValueItem"));
        long id = FlowManager.getDatabase(SystemConfigDatabase.class).getWritableDatabase().insertWithOnConflict("SystemKeyValueItem", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        // The notification is sent whatever id came back, including SQLite's -1 for a failed
        // insert.
        getContext().getContentResolver().notifyChange(uri, null);
        // The new row id is appended to the request URI, e.g. id 3 gives .../SystemKeyValueItem/3.
        return ContentUris.withAppendedId(uri, id);

      default:
        throw new IllegalArgumentException("Unknown URI" + uri);
    }
  }

  @Override
  protected final int bulkInsert(Uri uri, ContentValues contentValues) {
    switch (uriMatcher.match(uri)) {
      case MODEL_URI_CODE:
        ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(SystemConfigDatabase.class,  "SystemKeyValueItem"));
        long id = FlowManager.getDatabase(SystemConfigDatabase.class).getWritableDatabase().insertWithOnConflict("SystemKeyValueItem", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        // This performs the same insert as insert() but returns a count: 1 for a positive id, and
        // 0 when SQLite returned -1.
        return id > 0 ? 1 : 0;

      default:
        throw new IllegalArgumentException("Unknown URI" + uri);
    }
  }

  @Override
  public final int delete(Uri uri, String where, String[] whereArgs) {
    switch (uriMatcher.match(uri)) {
      case MODEL_URI_CODE:
        // A null where removes every row, because SQLite receives the clause as given.
        long rowDeleted = FlowManager.getDatabase(SystemConfigDatabase.class).getWritableDatabase().delete("SystemKeyValueItem", where, whereArgs);
        // Observers are skipped when nothing was removed.
        if (rowDeleted > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return (int) rowDeleted;

      default:
        throw new IllegalArgumentException("Unknown URI" + uri);
    }
  }

  @Override
  public int update(Uri uri, ContentValues contentValues, String where, String[] whereArgs) {
    switch (uriMatcher.match(uri)) {
      case MODEL_URI_CODE:
        ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(SystemConfigDatabase.class,  "SystemKeyValueItem"));
        // This uses the adapter's update conflict action rather than the insert one.
        long rowUpdated = FlowManager.getDatabase(SystemConfigDatabase.class).getWritableDatabase().updateWithOnConflict("SystemKeyValueItem", contentValues, where, whereArgs,
            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        if (rowUpdated > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        // Returns the number of changed rows, so 0 means no match and no notification.
        return (int) rowUpdated;

      default:
        throw new IllegalArgumentException("Unknown URI" + uri);
    }
  }
}
