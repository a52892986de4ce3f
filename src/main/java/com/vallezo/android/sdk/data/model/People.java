package com.vallezo.android.sdk.data.model;

import java.io.Serializable;

/**
 * A person named by a product (publisher, author), kept as JSON; no member of it is read in the SDK.
 */
public class People implements Serializable {
}
