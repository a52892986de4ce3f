package com.vallezo.android.sdk.data.db.table;

import android.net.Uri;

import com.vallezo.android.sdk.data.db.OnyxDataBaseContentProvider;

/**
 * The Annotation table of the content database provider.
 */
public class OnyxAnnotationProvider {
    public static final Uri CONTENT_URI = OnyxDataBaseContentProvider.buildCommonUri("Annotation");
}
