package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.Metadata;

/**
 * A document of the cloud, stored like a local one.
 */
public class CloudMetadata extends Metadata {
}
