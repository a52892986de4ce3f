/*
 * Holds one saved word with its explanation, dictionary guid and path, save date, owning group and
 * reserved fields, and maps it to and from the NewWord table of the same provider as the group
 * class. The group field holds a group name and is written to a column named group_name, the same
 * name the group table uses. Columns.createColumnData produces ContentValues for insert or update.
 * Columns.readColumnData builds an item from the cursor's current row and caches column positions
 * after the first call.
 */
package com.vallezo.android.sdk.data.newword;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 生词数据实体
 */
public class OnyxNewWordItem {
    /**
     * Shares the provider authority with the group URI but uses its own NewWord path, matching
     * DB_TABLE_NAME.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + OnyxNewWordGroupCenter.PROVIDER_AUTHORITY + "/NewWord");
    public static final String DB_TABLE_NAME = "NewWord";
    private static final int NOT_SET = -1;
    /**
     * Stays -1 until setId is called, for example by readColumnData with the row's _id.
     */
    private long id = NOT_SET;
    // 新词
    public String newWord;
    // 新词解释
    public String explanation;
    // 字典guid
    public String dictGuid;
    //字典路径
    public String dictPath;
    //生词归属生词本的标识
    public String group;
    //保存日期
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

    public String getNewWord() {
        return newWord;
    }

    public void setNewWord(String newWord) {
        this.newWord = newWord;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getDictGuid() {
        return dictGuid;
    }

    public void setDictGuid(String dictGuid) {
        this.dictGuid = dictGuid;
    }

    public String getDictPath() {
        return dictPath;
    }

    public void setDictPath(String dictPath) {
        this.dictPath = dictPath;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Column names for the word table; _ID is inherited from BaseColumns. Here SAVE_DATE maps to
     * the column save_data, while the group table uses save_date, so a query on either table must
     * use that table's own constant.
     */
    public static final class Columns implements BaseColumns {
        private static boolean initialized = false;

        private static int idIndex = -1;
        private static int newWordIndex = -1;
        private static int explanationIndex = -1;
        private static int dictGuidIndex = -1;
        private static int dictPathIndex = -1;
        private static int saveDateIndex = -1;
        private static int groupNameIndex = -1;
        private static int stringReservedIndex;
        private static int intReservedIndex;

        // 新词
        public static final String NEW_WORD = "new_word";
        // 新词解释
        public static final String EXPLANATION = "explanation";
        // 字典guid
        public static final String DICT_GUID = "dict_guid";
        //字典路径
        public static final String DICT_PATH = "dict_path";
        //保存日期
        public static final String SAVE_DATE = "save_data";
        //生词本名称
        public static final String GROUP_NAME = "group_name";
        //保留字段
        public static final String STRING_RESERVED = "string_reserved";
        //保留字段
        public static final String INT_RESERVED = "int_reserved";


        /**
         * insert / update ops.
         */
        public static ContentValues createColumnData(final OnyxNewWordItem newWordItem) {
            // Writes every column except _ID. The group name goes to group_name, and intReserved
            // is always written, as 0 when it was never set.
            ContentValues values = new ContentValues();
            values.put(NEW_WORD, newWordItem.getNewWord());
            values.put(EXPLANATION, newWordItem.getExplanation());
            values.put(DICT_GUID, newWordItem.getDictGuid());
            values.put(DICT_PATH, newWordItem.getDictPath());
            values.put(SAVE_DATE, newWordItem.getSaveDate());
            values.put(GROUP_NAME, newWordItem.getGroup());
            values.put(STRING_RESERVED, newWordItem.getStringReserved());
            values.put(INT_RESERVED, newWordItem.getIntReserved());
            return values;
        }

        public static OnyxNewWordItem readColumnData(final Cursor cursor) {
            // These static positions are separate from the group class's, so each table keeps its
            // own cache. They are taken from the first cursor passed in and reused for every later
            // cursor, so word queries must always return the same column layout.
            if (!initialized) {
                idIndex = cursor.getColumnIndex(_ID);
                newWordIndex = cursor.getColumnIndex(Columns.NEW_WORD);
                explanationIndex = cursor.getColumnIndex(Columns.EXPLANATION);
                dictGuidIndex = cursor.getColumnIndex(Columns.DICT_GUID);
                dictPathIndex = cursor.getColumnIndex(Columns.DICT_PATH);
                saveDateIndex = cursor.getColumnIndex(Columns.SAVE_DATE);
                groupNameIndex = cursor.getColumnIndex(Columns.GROUP_NAME);
                stringReservedIndex = cursor.getColumnIndex(Columns.STRING_RESERVED);
                intReservedIndex = cursor.getColumnIndex(Columns.INT_RESERVED);
                initialized = true;
            }
            // Reads only the cursor's current row, so the caller must position the cursor on a row
            // before each call.
            final long id = cursor.getLong(idIndex);
            final String newWord = cursor.getString(newWordIndex);
            final String explanation = cursor.getString(explanationIndex);
            final String dictGuid = cursor.getString(dictGuidIndex);
            final String dictPath = cursor.getString(dictPathIndex);
            final String saveDate = cursor.getString(saveDateIndex);
            final String group = cursor.getString(groupNameIndex);
            final String stringReserved = cursor.getString(stringReservedIndex);
            final int intReserved = cursor.getInt(intReservedIndex);


            // A new item is built on every call, so items from different rows share no state.
            final OnyxNewWordItem newWordItem = new OnyxNewWordItem();
            newWordItem.setId(id);
            newWordItem.setNewWord(newWord);
            newWordItem.setExplanation(explanation);
            newWordItem.setDictGuid(dictGuid);
            newWordItem.setDictPath(dictPath);
            newWordItem.setSaveDate(saveDate);
            newWordItem.setGroup(group);
            newWordItem.setStringReserved(stringReserved);
            newWordItem.setIntReserved(intReserved);
            return newWordItem;
        }
    }
}
