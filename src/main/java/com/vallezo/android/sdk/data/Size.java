package com.vallezo.android.sdk.data;

/**
 * A width and height in whole pixels.
 */
public class Size {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
