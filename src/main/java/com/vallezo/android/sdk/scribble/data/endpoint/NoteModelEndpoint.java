/*
 * Gives the fixed content URI for note rows, written out in full rather than built from a provider
 * class.
 */
package com.vallezo.android.sdk.scribble.data.endpoint;

import android.net.Uri;

/**
 * The NoteModel table of ShapeDatabaseContentProvider_Provider.
 */
public class NoteModelEndpoint {
    public static final Uri CONTENT_URI = Uri.parse("content://com.vallezo.android.sdk.note.ContentProvider/NoteModel");
}
