package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by key, the least recently used dropped once their bytes pass the capacity.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
