package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.Library;

/**
 * A library of the cloud, stored like a local one.
 */
public class CloudLibrary extends Library {
}
