package com.vallezo.android.sdk.data.compatability;

/**
 * Thumbnail kinds. The names are stored as text (ThumbKindConverter), so the enum keeps the
 * default toString().
 */
public class OnyxThumbnail {

    public enum ThumbnailKind {
        Original
    }
}
