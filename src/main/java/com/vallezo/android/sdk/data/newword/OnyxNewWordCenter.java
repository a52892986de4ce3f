/*
 * Static helpers that read and write new-word entries through a ContentResolver at
 * OnyxNewWordItem.CONTENT_URI, addressing rows either by the word text or by the row id appended
 * to the URI. insert acts as an upsert keyed on the word and assigns the current group before
 * saving. update and delete need an id already set on the item, for example by a prior insert. The
 * query-side methods close their cursor in finally, log and swallow exceptions, and then return
 * null, zero or an empty list.
 */
package com.vallezo.android.sdk.data.newword;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OnyxNewWordCenter {

    public static final String PROVIDER_AUTHORITY = "com.vallezo.android.sdk.OnyxNewWordProvider";
    public static final String TAG = OnyxNewWordCenter.class.getSimpleName();

    public static boolean insert(Context context, final OnyxNewWordItem command) {
        // An item whose save date is missing or empty is rejected before any database access.
        if (command != null && StringUtils.isNullOrEmpty(command.getSaveDate())) {
            return false;
        }

        // When a current group is found, its name overwrites the item's group; otherwise the item
        // keeps its own group.
        OnyxNewWordGroupItem newWordGroup = OnyxNewWordGroupCenter.getCurrentGroup(context, 1);
        if (newWordGroup != null) command.setGroup(newWordGroup.getGroup());
        Cursor cursor = null;
        try {
            String whereClause = "new_word=?";
            String[] args = new String[]{command.getNewWord()};
            // Looks up an existing row with the same word to decide between an insert and an
            // update.
            cursor = context.getContentResolver().query(OnyxNewWordItem.CONTENT_URI, null, whereClause, args, null);
            if (cursor == null || !cursor.moveToFirst()) {
                final Uri uri = context.getContentResolver().insert(OnyxNewWordItem.CONTENT_URI, OnyxNewWordItem.Columns.createColumnData(command));
                if (uri == null) {
                    return false;
                }
                // The last segment of the returned URI is parsed as the new row id, so ".../42"
                // gives id 42; a non-numeric segment throws NumberFormatException, which the catch
                // below turns into false.
                String cid = uri.getLastPathSegment();
                if (cid != null) {
                    long lid = Long.parseLong(cid);
                    command.setId(lid);
                    return true;
                } else {
                    return false;
                }

            } else {
                // For an existing row, its _id is copied into the item and every row matching the
                // word is overwritten; true is returned whatever count update reports.
                int idIndex = cursor.getColumnIndex("_id");
                if (idIndex >= 0) {
                    command.setId(cursor.getLong(idIndex));
                }
                context.getContentResolver().update(OnyxNewWordItem.CONTENT_URI,
                        OnyxNewWordItem.Columns.createColumnData(command),
                        whereClause,
                        args);
                return true;
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return false;
    }

    public static boolean update(Context context, final OnyxNewWordItem command) {
        // The row is addressed by its id as a path segment, so id 7 gives CONTENT_URI/7; there is
        // no selection.
        Uri requestUri = Uri.withAppendedPath(OnyxNewWordItem.CONTENT_URI, String.valueOf(command.getId()));
        final int result = context.getContentResolver().update(requestUri,
                OnyxNewWordItem.Columns.createColumnData(command),
                null, null);
        if (result <= 0) {
            return false;
        }
        // The assert runs only when assertions are enabled; otherwise more than one affected row
        // still returns true.
        assert (result == 1);

        return true;
    }

    public static boolean delete(Context context, final OnyxNewWordItem command) {
        Uri requestUri = Uri.withAppendedPath(OnyxNewWordItem.CONTENT_URI, String.valueOf(command.getId()));
        final int result = context.getContentResolver().delete(requestUri, null, null);
        if (result <= 0) {
            return false;
        }
        assert (result == 1);

        return true;
    }

    public static OnyxNewWordItem query(Context context, String newWord) {
        OnyxNewWordItem item = null;
        Cursor cursor = null;
        try {
            String whereClause = "new_word=?";
            String[] args = new String[]{newWord};
            cursor = context.getContentResolver().query(OnyxNewWordItem.CONTENT_URI, null, whereClause, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                item = OnyxNewWordItem.Columns.readColumnData(cursor);
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return item;
    }

    public static int queryGroupNewWord(Context context, String group, boolean nullGroup) {
        int count = 0;
        Cursor cursor = null;
        try {
            String whereClause = null;
            String[] args = null;
            // nullGroup overrides group. If group is "A" and nullGroup is true, only rows with a
            // null group_name match; with neither set, every row matches.
            if (group != null) {
                whereClause = "group_name=?";
                args = new String[]{group};
            }
            if (nullGroup) {
                whereClause = "group_name is null";
                args = null;
            }
            cursor = context.getContentResolver().query(OnyxNewWordItem.CONTENT_URI, null, whereClause, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The count is the cursor's row count, and it stays 0 when no row matches or the
                // query fails.
                count = cursor.getCount();
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return count;
    }

    public static boolean clearNewWord(Context context, String startDate, String endDate) {
        int count;
        // A null startDate deletes every row; otherwise save_data is compared as text against an
        // inclusive range. Returns true only when at least one row was removed.
        if (startDate == null) {
            count = context.getContentResolver().delete(OnyxNewWordItem.CONTENT_URI, null, null);
        } else {
            String[] args = {startDate, endDate};
            count = context.getContentResolver().delete(OnyxNewWordItem.CONTENT_URI, "save_data>=?  and save_data<=?", args);
        }
        return count > 0;
    }

    /**
     * Uses the same filter rules as queryGroupNewWord, and orderBy is passed through as the sort
     * order. If an exception occurs while reading, the rows read so far are still returned.
     */
    public static List<OnyxNewWordItem> getAllNewWord(Context context, String group, boolean nullGroup, String orderBy) {
        Cursor cursor = null;
        List<OnyxNewWordItem> itemList = new ArrayList<>();
        try {
            String whereClause = null;
            String[] args = null;
            if (group != null) {
                whereClause = "group_name=?";
                args = new String[]{group};
            }
            if (nullGroup) {
                whereClause = "group_name is null";
                args = null;
            }
            cursor = context.getContentResolver().query(OnyxNewWordItem.CONTENT_URI, null, whereClause, args, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    OnyxNewWordItem item = OnyxNewWordItem.Columns.readColumnData(cursor);
                    itemList.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return itemList;
    }

}
