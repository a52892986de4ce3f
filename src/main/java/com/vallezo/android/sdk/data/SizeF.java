package com.vallezo.android.sdk.data;

/**
 * A width and height.
 */
public class SizeF {
    public float width;
    public float height;

    public SizeF() {
    }
}
