/*
 * Implements the metadata contract through a ContentResolver on the content database provider's
 * Metadata URI, so callers need no direct database handle. A lookup copies the first matching row
 * into a new Metadata using DBFlow's model adapter, and removal deletes the row by its id.
 */
package com.vallezo.android.sdk.data.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.vallezo.android.sdk.data.db.OnyxDataBaseContentProvider;
import com.vallezo.android.sdk.data.model.Metadata;
import com.vallezo.android.sdk.utils.FileUtils;

/**
 * The metadata of the content database, reached through its provider (so from any app).
 */
public class RemoteDataProvider implements DataProviderBase {

    /**
     * Built on each call; the path segment names the Metadata table.
     */
    private static Uri uri() {
        return OnyxDataBaseContentProvider.buildCommonUri("Metadata");
    }

    @Override
    public Metadata findMetadataByPath(Context context, String path) {
        // Matches the stored nativeAbsolutePath exactly; when several rows match, only the first
        // is used.
        Cursor cursor = context.getContentResolver().query(uri(), null, "nativeAbsolutePath=?", new String[]{path}, null);
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            ModelAdapter<Metadata> adapter = FlowManager.getModelAdapter(Metadata.class);
            Metadata metadata = adapter.newInstance();
            // FlowCursor wraps the plain cursor so DBFlow's adapter can fill the new instance's
            // fields from the current row.
            adapter.loadFromCursor(FlowCursor.from(cursor), metadata);
            return metadata;
        } finally {
            // Closes the cursor on every exit, whether or not a row was returned.
            FileUtils.closeQuietly(cursor);
        }
    }

    @Override
    public void removeMetadata(Context context, Metadata metadata) {
        // Deletes by id rather than by path, and the returned row count is ignored.
        context.getContentResolver().delete(uri(), "id=?", new String[]{String.valueOf(metadata.getId())});
    }
}
