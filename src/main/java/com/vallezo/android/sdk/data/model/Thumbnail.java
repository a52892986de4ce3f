/*
 * Holds a thumbnail's image path, the path of the content it was made from, and its kind, through
 * plain getters and setters that do no checking. The kind reuses the ThumbnailKind enum of
 * OnyxThumbnail.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.compatability.OnyxThumbnail;

/**
 * A thumbnail image of a document; the image file path is in the _data column.
 */
public class Thumbnail extends BaseData {
    private String imageDataPath;
    private String originContentPath;
    /**
     * Null until set; setThumbnailKind stores whatever it is given, null included.
     */
    private OnyxThumbnail.ThumbnailKind thumbnailKind;

    public String getImageDataPath() {
        return imageDataPath;
    }

    public void setImageDataPath(String imageDataPath) {
        this.imageDataPath = imageDataPath;
    }

    public String getOriginContentPath() {
        return originContentPath;
    }

    public void setOriginContentPath(String originContentPath) {
        this.originContentPath = originContentPath;
    }

    public OnyxThumbnail.ThumbnailKind getThumbnailKind() {
        return thumbnailKind;
    }

    public void setThumbnailKind(OnyxThumbnail.ThumbnailKind thumbnailKind) {
        this.thumbnailKind = thumbnailKind;
    }
}
