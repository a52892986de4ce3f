/*
 * Holds extra shape properties, text content and text size, with chaining setters and a
 * field-by-field clone.
 */
package com.vallezo.android.sdk.scribble.data;

public class ShapeExtraAttributes implements Cloneable {
    /**
     * Starts as an empty string rather than null.
     */
    private String textContent = "";
    private float textSize;

    public ShapeExtraAttributes() {
    }

    public String getTextContent() {
        return textContent;
    }

    public ShapeExtraAttributes setTextContent(final String textContent) {
        this.textContent = textContent;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public ShapeExtraAttributes setTextSize(final float textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Shallow copy is enough here because the fields are an immutable String and a primitive; the
     * class implements Cloneable, so the catch cannot trigger.
     */
    @Override
    public ShapeExtraAttributes clone() {
        ShapeExtraAttributes attributes = null;
        try {
            attributes = (ShapeExtraAttributes)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return attributes;
    }
}
