/*
 * Holds one new-word group row and maps it to and from the provider's NewWordGroup table.
 * OnyxNewWordGroupCenter uses this class's CONTENT_URI and Columns for all of its provider calls.
 * Columns.createColumnData turns an item into ContentValues for insert or update, and
 * Columns.readColumnData builds an item from the cursor's current row. The state field holds
 * GROUP_STATE_CHECK for the selected group and GROUP_STATE_UNCHECK for the others.
 */
package com.vallezo.android.sdk.data.newword;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 生词本实体
 */
public class OnyxNewWordGroupItem {
    /**
     * The path segment matches DB_TABLE_NAME; single-row URIs are formed by appending an id to
     * this URI.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + OnyxNewWordGroupCenter.PROVIDER_AUTHORITY + "/NewWordGroup");
    public static final String DB_TABLE_NAME = "NewWordGroup";

    /**
     * 未选中的生词本使用此标记。
     */
    public static final int GROUP_STATE_UNCHECK = -1;
    /**
     * 当前选中的生词本使用此标记。
     */
    public static final int GROUP_STATE_CHECK = 1;

    /**
     * NOT_SET is the initial value of both id and state. Because it equals GROUP_STATE_UNCHECK
     * (-1), a freshly built item already reads as unchecked.
     */
    private static final int NOT_SET = -1;
    private long id = NOT_SET;
    public int state = NOT_SET;
    // 生词本名称。
    public String groupName;
    //生词本保存日期
    public String saveDate;
    //保留字段
    public String stringReserved;
    //保留字段
    public int intReserved;

    public String getStringReserved() {
        return stringReserved;
    }

    public void setStringReserved(String stringReserved) {
        this.stringReserved = stringReserved;
    }

    public int getIntReserved() {
        return intReserved;
    }

    public void setIntReserved(int intReserved) {
        this.intReserved = intReserved;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroup() {
        return groupName;
    }

    public void setGroup(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Column names for the group table; _ID is inherited from BaseColumns.
     */
    public static final class Columns implements BaseColumns {
        private static boolean initialized = false;

        private static int idIndex = -1;
        private static int groupNameIndex = -1;
        private static int saveDateIndex = -1;
        private static int stateIndex = -1;
        private static int stringReservedIndex;
        private static int intReservedIndex;

        public static final String GROUP_NAME = "group_name";
        public static final String SAVE_DATE = "save_date";
        public static final String STATE = "state";
        public static final String STRING_RESERVED = "string_reserved";
        public static final String INT_RESERVED = "int_reserved";

        /**
         * insert / update ops.
         */
        public static ContentValues createColumnData(final OnyxNewWordGroupItem newWordItem) {
            // Writes every column except _ID, so the provider assigns or keeps the id. state and
            // intReserved are always written, even while they still hold -1 or 0.
            ContentValues values = new ContentValues();
            values.put(GROUP_NAME, newWordItem.getGroup());
            values.put(SAVE_DATE, newWordItem.getSaveDate());
            values.put(STATE, newWordItem.getState());
            values.put(STRING_RESERVED, newWordItem.getStringReserved());
            values.put(INT_RESERVED, newWordItem.getIntReserved());
            return values;
        }

        public static OnyxNewWordGroupItem readColumnData(final Cursor cursor) {
            // Column positions are looked up from the first cursor ever passed in and cached in
            // static fields for the life of the class. Every later cursor is read with those
            // positions, so all queries must return the same columns in the same order. All
            // callers in OnyxNewWordGroupCenter pass a null projection.
            if (!initialized) {
                idIndex = cursor.getColumnIndex(_ID);
                groupNameIndex = cursor.getColumnIndex(Columns.GROUP_NAME);
                saveDateIndex = cursor.getColumnIndex(Columns.SAVE_DATE);
                stateIndex = cursor.getColumnIndex(Columns.STATE);
                stringReservedIndex = cursor.getColumnIndex(Columns.STRING_RESERVED);
                intReservedIndex = cursor.getColumnIndex(Columns.INT_RESERVED);

                initialized = true;
            }
            // Reads only the cursor's current row, so the caller must first position the cursor
            // with moveToFirst or moveToNext.
            final long id = cursor.getLong(idIndex);
            final String groupName = cursor.getString(groupNameIndex);
            final String saveDate = cursor.getString(saveDateIndex);
            final int state = cursor.getInt(stateIndex);
            final String stringReserved = cursor.getString(stringReservedIndex);
            final int intReserved = cursor.getInt(intReservedIndex);


            final OnyxNewWordGroupItem newWordItem = new OnyxNewWordGroupItem();
            newWordItem.setId(id);
            newWordItem.setGroup(groupName);
            newWordItem.setSaveDate(saveDate);
            newWordItem.setState(state);
            newWordItem.setStringReserved(stringReserved);
            newWordItem.setIntReserved(intReserved);
            return newWordItem;
        }
    }
}
