// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: reads and writes
// models through a ContentResolver, the model's adapter turning rows into models and back.
package com.raizlabs.android.dbflow.structure.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class ContentUtils {

    public static <T> List<T> queryList(Uri uri, Class<T> table, OperatorGroup conditions, String orderBy) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<Object> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        // The conditions' values go to the provider as selection args, each turned to a string;
        // DBFlow instead writes them into the selection text and passes null args.
        conditions.appendConditionToQuery(selection, args);
        String[] selectionArgs = toStrings(args);
        Cursor cursor = resolver().query(uri, null, selection.length() == 0 ? null : selection.toString(),
                selectionArgs, orderBy);
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        FlowCursor flowCursor = FlowCursor.from(cursor);
        try {
            while (flowCursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(flowCursor, model);
                list.add(model);
            }
        } finally {
            flowCursor.close();
        }
        return list;
    }

    public static <T> T querySingle(Uri uri, Class<T> table, OperatorGroup conditions, String orderBy) {
        List<T> list = queryList(uri, table, conditions, orderBy);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Inserts without the auto-increment key and writes the id the provider returns into the model.
     */
    @SuppressWarnings("unchecked")
    public static <T> Uri insert(Uri uri, T model) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter((Class<T>) model.getClass());
        ContentValues values = new ContentValues();
        adapter.bindToInsertValues(values, model);
        Uri inserted = resolver().insert(uri, values);
        if (inserted != null) {
            long id = ContentUris.parseId(inserted);
            if (id > -1) {
                adapter.updateAutoIncrement(model, id);
            }
        }
        return inserted;
    }

    /**
     * Updates the row the model's primary key names.
     */
    @SuppressWarnings("unchecked")
    public static <T> int update(Uri uri, T model) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter((Class<T>) model.getClass());
        ContentValues values = new ContentValues();
        adapter.bindToContentValues(values, model);
        List<Object> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        adapter.getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        return resolver().update(uri, values, where.toString(), toStrings(args));
    }

    @SuppressWarnings("unchecked")
    public static <T> int delete(Uri uri, T model) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter((Class<T>) model.getClass());
        List<Object> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        adapter.getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        // DBFlow resets the model's auto-increment id to 0 when a delete removes rows, but this
        // stub leaves the model as it was.
        return resolver().delete(uri, where.toString(), toStrings(args));
    }

    private static String[] toStrings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }

    private static ContentResolver resolver() {
        return FlowManager.getContext().getContentResolver();
    }
}
