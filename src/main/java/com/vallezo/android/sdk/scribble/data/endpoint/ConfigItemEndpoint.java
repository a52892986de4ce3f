/*
 * Builds the config items' content URI from the provider's scheme and authority plus the table
 * path.
 */
package com.vallezo.android.sdk.scribble.data.endpoint;

import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.contentprovider.NoteConfigContentProvider;

/**
 * The ConfigKeyValueItem table of NoteConfigContentProvider_Provider.
 */
public class ConfigItemEndpoint {
    /**
     * Built once, when the class loads, so later changes to AUTHORITY do not reach it.
     */
    public static final Uri CONTENT_URI = Uri.parse(NoteConfigContentProvider.BASE_CONTENT_URI
            + NoteConfigContentProvider.AUTHORITY + "/ConfigKeyValueItem");
}
