package com.vallezo.android.sdk.data.model;

import java.io.Serializable;

/**
 * A link of a product, kept as JSON in its storage and covers maps; no member of it is read in the SDK.
 */
public class Link implements Serializable {
}
