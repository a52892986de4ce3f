package com.vallezo.android.sdk.scribble.data;

/**
 * The text style of a text shape, stored as JSON text. Text is laid out at textSize and drawn
 * scaled by pointScale into page units.
 */
public class ShapeTextStyle {
    private float textSize;
    private float pointScale = 1.0f;

    public ShapeTextStyle() {
    }

    public float getTextSize() {
        return textSize;
    }

    public ShapeTextStyle setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public float getPointScale() {
        return pointScale;
    }

    public ShapeTextStyle setPointScale(float pointScale) {
        this.pointScale = pointScale;
        return this;
    }
}
