package com.vallezo.android.sdk.data.model.v2;

/**
 * The detail of a preview guide, kept as JSON in its row.
 */
public class PreGuidanceDetail {
}
