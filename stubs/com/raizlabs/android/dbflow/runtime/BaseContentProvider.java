// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the base of the
// generated *_Provider content providers. Creating one initialises FlowManager with its context;
// a bulk insert runs the single-row insert for each row inside one transaction.
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class BaseContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        FlowManager.init(getContext());
        return true;
    }

    protected abstract String getDatabaseName();

    protected abstract int bulkInsert(Uri uri, ContentValues values);

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        DatabaseWrapper wrapper = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase();
        int count = 0;
        wrapper.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                count += bulkInsert(uri, contentValues);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
        return count;
    }
}
