/*
 * Contract for finding a book's metadata by its file path and for removing that metadata; each
 * call is given a Context.
 */
package com.vallezo.android.sdk.data.provider;

import android.content.Context;

import com.vallezo.android.sdk.data.model.Metadata;

/**
 * Where the books' metadata is kept.
 */
public interface DataProviderBase {

    Metadata findMetadataByPath(Context context, String path);

    void removeMetadata(Context context, Metadata metadata);
}
