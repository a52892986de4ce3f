/*
 * Saves a list of DBFlow models inside one transaction on the database given by its class, so an
 * exception from any save rolls back the saves before it.
 */
package com.vallezo.android.sdk.data.utils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class StoreUtils {

    /**
     * Saves every model (update or insert) in one transaction of the database.
     */
    @SuppressWarnings("unchecked")
    public static <T> void saveToLocal(Class<?> database, List<T> list) {
        DatabaseWrapper wrapper = FlowManager.getDatabase(database).getWritableDatabase();
        wrapper.beginTransaction();
        try {
            for (T model : list) {
                // The adapter comes from each model's runtime class, so one list may mix model
                // types.
                ModelAdapter<T> adapter = (ModelAdapter<T>) FlowManager.getModelAdapter(model.getClass());
                adapter.save(model);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }
}
