package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.MetadataCollection;

/**
 * Puts a cloud document into a cloud library.
 */
public class CloudMetadataCollection extends MetadataCollection {
}
