/*
 * Holds the scheme and the authority that ConfigItemEndpoint joins into its content URI.
 */
package com.vallezo.android.sdk.scribble.data.contentprovider;

/**
 * The authority NoteConfigContentProvider_Provider serves NoteConfigDatabase under.
 */
public class NoteConfigContentProvider {
    public static final String BASE_CONTENT_URI = "content://";
    public static String AUTHORITY = "com.vallezo.android.sdk.note.config.ContentProvider";
}
