/*
 * Reads and writes new-word group rows through the content provider at PROVIDER_AUTHORITY, always
 * using OnyxNewWordGroupItem.CONTENT_URI. Rows are found either by group name (insert, query,
 * updateGroupState) or by the row id appended to the URI (update, delete).
 * OnyxNewWordGroupItem.Columns converts items to ContentValues and cursor rows back to items.
 * updateGroupState and getCurrentGroup together track the selected group: the first marks the
 * named group checked and every other name unchecked, and the second looks up a row by its state
 * value. Query failures are logged and give null or an empty list, insert failures give false, and
 * update, delete and updateGroupState let exceptions propagate.
 */
package com.vallezo.android.sdk.data.newword;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 生词本数据中心
 */
public class OnyxNewWordGroupCenter {

    /**
     * Both entity URIs in this package are built from this authority, so the group table and the
     * word table go through the same provider.
     */
    public static final String PROVIDER_AUTHORITY = "com.vallezo.android.sdk.OnyxNewWordProvider";
    private static final String TAG = OnyxNewWordGroupCenter.class.getSimpleName();

    /**
     * Works as an upsert keyed by group name, not by id. If a row with the item's name exists,
     * that row's _id is copied into the item and the row is rewritten from the item. Otherwise a
     * new row is inserted and its id is taken from the returned URI. Returns false when
     * StringUtils.isNullOrEmpty reports the save date, when the provider returns no URI or no last
     * segment, or on any exception.
     */
    public static boolean insert(final Context context, final OnyxNewWordGroupItem item) {
        Cursor cursor = null;
        try {
            if (item != null && StringUtils.isNullOrEmpty(item.getSaveDate())) {
                return false;
            }

            String selection = OnyxNewWordGroupItem.Columns.GROUP_NAME + "=?";
            String[] args = new String[]{item.getGroup()};
            cursor = context.getContentResolver().query(OnyxNewWordGroupItem.CONTENT_URI, null, selection, args, null);
            // Only the first matching row's id is copied, but the update below reuses the same
            // name selection, so it rewrites every row with that name.
            if (cursor != null && cursor.moveToFirst()) {
                // exist.
                int idIndex = cursor.getColumnIndex(OnyxNewWordGroupItem.Columns._ID);
                if (idIndex >= 0) {
                    item.setId(cursor.getLong(idIndex));
                }
                // The count returned by update is not checked, so this path returns true even if
                // the provider changed no rows.
                context.getContentResolver().update(OnyxNewWordGroupItem.CONTENT_URI,
                        OnyxNewWordGroupItem.Columns.createColumnData(item),
                        selection, args);
                return true;
            }

            // createColumnData leaves out _ID, so the provider assigns the new row's id.
            Uri uri = context.getContentResolver().insert(OnyxNewWordGroupItem.CONTENT_URI,
                    OnyxNewWordGroupItem.Columns.createColumnData(item));
            if (uri == null) {
                return false;
            }

            String rowId = uri.getLastPathSegment();
            if (rowId == null) {
                return false;
            }

            // A returned URI ending in /NewWordGroup/7 gives rowId "7" and id 7; a non-numeric
            // segment makes parseLong throw, which the catch turns into false.
            item.setId(Long.parseLong(rowId));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Runs for every early return as well, so the cursor opened for the name lookup is
            // always released.
            FileUtils.closeQuietly(cursor);
        }
    }


    /**
     * Addresses a single row by appending the item's id to the URI, so the id must already be set
     * by insert or readColumnData; an unset item yields a URI ending in /-1. Returns true when at
     * least one row changed; the assert only runs with assertions enabled.
     */
    public static boolean update(final Context context, final OnyxNewWordGroupItem item) {
        Uri uri = Uri.withAppendedPath(OnyxNewWordGroupItem.CONTENT_URI, String.valueOf(item.getId()));
        int result = context.getContentResolver().update(uri, OnyxNewWordGroupItem.Columns.createColumnData(item), null, null);
        if (result <= 0) {
            return false;
        }
        assert result == 1;
        return true;

    }

    /**
     * Deletes by the id in the URI in the same way as update, and returns false when no row was
     * removed.
     */
    public static boolean delete(final Context context, OnyxNewWordGroupItem item) {
        Uri uri = Uri.withAppendedPath(OnyxNewWordGroupItem.CONTENT_URI, String.valueOf(item.getId()));
        int result = context.getContentResolver().delete(uri, null, null);
        if (result <= 0) {
            return false;
        }
        assert result == 1;
        return true;
    }


    /**
     * Returns the first row whose group_name equals groupName, or null when nothing matches, the
     * cursor is null, or the query throws.
     */
    public static OnyxNewWordGroupItem query(final Context context, final String groupName) {
        Cursor cursor = null;
        OnyxNewWordGroupItem item = null;
        String selection = OnyxNewWordGroupItem.Columns.GROUP_NAME + "=?";
        String[] args = new String[]{groupName};
        try {
            cursor = context.getContentResolver().query(OnyxNewWordGroupItem.CONTENT_URI, null, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                item = OnyxNewWordGroupItem.Columns.readColumnData(cursor);
            }

        } catch (Exception e) {
            Log.i(TAG, e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return item;
    }

    /**
     * Returns every group row in provider order; the list is never null and is empty when there
     * are no rows or the query fails.
     */
    public static List<OnyxNewWordGroupItem> getAllGroup(final Context context) {
        Cursor cursor = null;
        List<OnyxNewWordGroupItem> list = new ArrayList<>();
        try {
            cursor = context.getContentResolver().query(OnyxNewWordGroupItem.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                //循环读取所有生词本
                do {
                    OnyxNewWordGroupItem item = OnyxNewWordGroupItem.Columns.readColumnData(cursor);
                    list.add(item);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.i(TAG, e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * 更新生词本标志位，状态位只用来标记当前选中生词本
     */
    public static void updateGroupState(final Context context
            , final OnyxNewWordGroupItem onyxNewWordGroupItem) {
        //更新要查看的生词本
        String sectionCheck = OnyxNewWordGroupItem.Columns.GROUP_NAME + "=?";
        // First sets GROUP_STATE_CHECK on rows with this name; a second, separate update then sets
        // GROUP_STATE_UNCHECK on the rest. Under SQL rules, "!=?" does not match rows whose
        // group_name is NULL, so those rows keep their state.
        String[] argsCheck = new String[]{onyxNewWordGroupItem.getGroup()};
        ContentValues contentValuesCheck = new ContentValues();
        contentValuesCheck.put(OnyxNewWordGroupItem.Columns.STATE, OnyxNewWordGroupItem.GROUP_STATE_CHECK);
        context.getContentResolver().update(OnyxNewWordGroupItem.CONTENT_URI, contentValuesCheck, sectionCheck, argsCheck);

        //更新其他生词本
        String sectionUncheck = OnyxNewWordGroupItem.Columns.GROUP_NAME + "!=?";
        String[] argsUncheck = new String[]{onyxNewWordGroupItem.getGroup()};
        ContentValues contentValuesUncheck = new ContentValues();
        contentValuesUncheck.put(OnyxNewWordGroupItem.Columns.STATE, OnyxNewWordGroupItem.GROUP_STATE_UNCHECK);
        context.getContentResolver().update(OnyxNewWordGroupItem.CONTENT_URI, contentValuesUncheck, sectionUncheck, argsUncheck);
    }

    /**
     * 查询指定状态的生词本（如当前选中生词本）
     */
    public static OnyxNewWordGroupItem getCurrentGroup(final Context context, int state) {
        OnyxNewWordGroupItem group = null;
        Cursor cursor = null;
        try {
            String section = OnyxNewWordGroupItem.Columns.STATE + "=?";
            // The state is sent as a string bind argument, e.g. GROUP_STATE_CHECK becomes "1".
            // Only the first matching row is returned, or null if none match.
            String[] args = new String[]{state + ""};
            cursor = context.getContentResolver().query(OnyxNewWordGroupItem.CONTENT_URI, null
                    , section, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                group = OnyxNewWordGroupItem.Columns.readColumnData(cursor);
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return group;
    }

}
