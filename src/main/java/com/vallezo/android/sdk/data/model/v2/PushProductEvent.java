package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.BaseData;

/**
 * A pushed product: a cloud library and a cloud document, each kept as JSON.
 */
public class PushProductEvent extends BaseData {
    public CloudLibrary library;
    public CloudMetadata metadata;
}
