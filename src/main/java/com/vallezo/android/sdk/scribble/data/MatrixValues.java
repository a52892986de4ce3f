package com.vallezo.android.sdk.scribble.data;

/**
 * The nine values of a shape's android.graphics.Matrix, stored as JSON text.
 */
public class MatrixValues {
    private float[] values;

    public MatrixValues() {
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }
}
