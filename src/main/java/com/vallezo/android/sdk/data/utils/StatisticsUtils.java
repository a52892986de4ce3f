/*
 * Stores and reads statistics records through a content provider at the URI built for the
 * OnyxStatisticsModel table, using DBFlow's model adapter to turn models into ContentValues and
 * cursor rows back into models. Saving picks insert or update per record by its id and writes each
 * new id back into the model. Loading takes rows of one status in id order and stops at the limit.
 */
package com.vallezo.android.sdk.data.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.vallezo.android.sdk.data.db.OnyxStatisticsContentProvider;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics records, kept through the statistics provider.
 */
public class StatisticsUtils {

    private static Uri uri() {
        // Both methods use this one provider URI, so they read and write the same table.
        return OnyxStatisticsContentProvider.buildCommonUri("OnyxStatisticsModel");
    }

    /**
     * A stored record (id set) is updated, a new one inserted and given its id.
     */
    public static void saveStatisticsList(Context context, List<OnyxStatisticsModel> list) {
        ContentResolver resolver = context.getContentResolver();
        ModelAdapter<OnyxStatisticsModel> adapter = FlowManager.getModelAdapter(OnyxStatisticsModel.class);
        for (OnyxStatisticsModel model : list) {
            ContentValues values = new ContentValues();
            // The same insert-style values serve both branches below, so an update rewrites every
            // bound column.
            adapter.bindToInsertValues(values, model);
            // An id of 0 or less marks a model never stored: a new model with id 0 is inserted,
            // while one loaded with id 7 is updated where id=7.
            if (model.getId() > 0) {
                resolver.update(uri(), values, "id=?", new String[]{String.valueOf(model.getId())});
            } else {
                // The id is parsed from the last path segment of the URI the provider returns and
                // written back, so saving the same list again updates rather than inserts.
                model.setId(ContentUris.parseId(resolver.insert(uri(), values)));
            }
        }
    }

    /**
     * The oldest records of the status, at most limit of them.
     */
    public static List<OnyxStatisticsModel> loadStatisticsListByStatus(Context context, int limit, int status) {
        List<OnyxStatisticsModel> list = new ArrayList<>();
        ModelAdapter<OnyxStatisticsModel> adapter = FlowManager.getModelAdapter(OnyxStatisticsModel.class);
        // Rows are sorted by id ascending, so the lowest ids come first; the limit is not sent to
        // the provider but applied while reading.
        Cursor cursor = context.getContentResolver().query(uri(), null, "status=?", new String[]{String.valueOf(status)}, "id");
        try {
            // A null cursor leaves flowCursor null, so the loop never runs and the list comes back
            // empty.
            FlowCursor flowCursor = cursor == null ? null : FlowCursor.from(cursor);
            // The size check runs before moveToNext, so no row is read past the limit; a limit of
            // 0 or less gives an empty list.
            while (flowCursor != null && list.size() < limit && flowCursor.moveToNext()) {
                OnyxStatisticsModel model = adapter.newInstance();
                adapter.loadFromCursor(flowCursor, model);
                list.add(model);
            }
        } finally {
            // Closing in finally releases the cursor even when a row fails to load.
            FileUtils.closeQuietly(cursor);
        }
        return list;
    }
}
