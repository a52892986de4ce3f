/*
 * Mutable settings for a shape manager, each field preset to its default value.
 */
package com.vallezo.android.sdk.scribble.data;

public class ShapeManagerOptions {
    public float thickness = 1.0f;
    public float baseRenderWidth = 1.0f;
    public float displayRatio = 1.0f;
    public boolean pressureSensitive = false;
    public boolean useQuadForDFB = true;
    /**
     * ARGB color int, here opaque white.
     */
    public int background = 0xffffffff;
    public boolean screenshotAsBackground = false;
    public boolean useResourceBitmap = false;
    public float eraserRadius = 15.0f;

    /**
     * Returns a fresh instance on each call, so callers can change fields without affecting
     * others.
     */
    public static ShapeManagerOptions defaultOption() { return new ShapeManagerOptions(); }
}
