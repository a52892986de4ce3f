/*
 * Deletes everything stored for one book: its metadata record plus note documents, note shapes,
 * annotations and bookmarks held in content providers. deleteBookData resolves the path to
 * metadata, uses its hash tag as the shared key for the four provider deletions, and removes the
 * metadata last. Each helper binds the hash tag as a selection argument and returns the deleted
 * row count, logging when it is zero.
 */
package com.vallezo.android.sdk.data.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.vallezo.android.sdk.data.db.table.OnyxAnnotationProvider;
import com.vallezo.android.sdk.data.db.table.OnyxBookmarkProvider;
import com.vallezo.android.sdk.data.model.Metadata;
import com.vallezo.android.sdk.data.provider.DataProviderBase;
import com.vallezo.android.sdk.data.provider.DataProviderManager;
import com.vallezo.android.sdk.utils.Debug;

public class ReaderDBUtils {

    /**
     * Key column for note documents; shapes use the next column, annotations and bookmarks use
     * idString, all matched against the same hash tag.
     */
    public static final String COLUMN_DOCUMENT_UNIQUE_ID = "uniqueId";
    public static final String COLUMN_SHAPE_DOCUMENT_UNIQUE_ID = "documentUniqueId";

    public static final String COLUMN_ID_STRING ="idString";

    /**
     * Base content URI; the two note URIs below append a model name to it.
     */
    public static final String READER_AUTHORITY = "content://com.vallezo.kreader.note.provider";
    public static final Uri READER_NOTE_DOCUMENT_URI = Uri.parse(READER_AUTHORITY + "/ReaderNoteDocumentModel");
    public static final Uri READER_NOTE_SHAPE_URI = Uri.parse(ReaderDBUtils.READER_AUTHORITY + "/ReaderNoteShapeModel");

    public static void deleteBookData(Context context, final String path){
        DataProviderBase provider = DataProviderManager.getRemoteDataProvider();
        final Metadata metadata = provider.findMetadataByPath(context, path);
        // Unknown path: nothing is deleted in any provider.
        if (metadata == null){
            return;
        }
        String hashTag = metadata.getHashTag();
        deleteNoteDocuments(context, hashTag);
        deleteNoteShapes(context, hashTag);
        deleteAnnotations(context, hashTag);
        deleteBookmarks(context, hashTag);
        // Metadata goes last, after the rows keyed by its hash tag; helper counts are not checked,
        // so it is removed even when a deletion finds nothing.
        provider.removeMetadata(context, metadata);
    }

    /**
     * delete the NoteDocument of the book which to delete
     */
    private static int deleteNoteDocuments(final Context context, final String hashTag) {
        int result = 0;
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        // The hash tag is passed as a bound argument rather than concatenated, so its characters
        // cannot alter the selection.
        String where = ReaderDBUtils.COLUMN_DOCUMENT_UNIQUE_ID + "= ?";
        String[] args = {hashTag};
        result = contentResolver.delete(READER_NOTE_DOCUMENT_URI, where, args);
        // A zero count is only logged; the caller carries on with the remaining deletions.
        if (result == 0) {
            Debug.d("delete NoteDocument failure or nothing to delete");
        }
        return result;
    }

    /**
     * delete the NoteShapes of the book which to delete
     */
    private static int deleteNoteShapes(final Context context, final String hashTag) {
        int result = 0;
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        String where = ReaderDBUtils.COLUMN_SHAPE_DOCUMENT_UNIQUE_ID + "= ?";
        String[] args = {hashTag};
        result = contentResolver.delete(READER_NOTE_SHAPE_URI, where, args);
        if (result == 0) {
            Debug.d("delete NoteShape failure or nothing to delete");
        }
        return result;
    }

    /**
     * delete all the annotations of the book which to delete
     */
    private static int deleteAnnotations(final Context context, final String hashTag) {
        int result = 0;
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        String where = COLUMN_ID_STRING + "= ?";
        String[] args = {hashTag};
        // Annotations and bookmarks share the idString key column but live in different providers.
        result = contentResolver.delete(OnyxAnnotationProvider.CONTENT_URI, where, args);
        if (result == 0) {
            Debug.d("delete annotations failure or nothing to delete");
        }
        return result;
    }

    /**
     * delete the bookmarks of the book which to delete
     */
    private static int deleteBookmarks(final Context context, final String hashTag) {
        int result = 0;
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        String where = COLUMN_ID_STRING + "= ?";
        String[] args = {hashTag};
        result = contentResolver.delete(OnyxBookmarkProvider.CONTENT_URI, where, args);
        if (result == 0) {
            Debug.d("delete bookmarks failure or nothing to delete");
        }
        return result;
    }

}
