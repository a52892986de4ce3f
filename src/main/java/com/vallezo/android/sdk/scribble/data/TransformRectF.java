package com.vallezo.android.sdk.scribble.data;

import android.graphics.RectF;

/**
 * A transformed rect taken apart: originRectF, the rect without rotation, and the angle in degrees
 * that turns it about its centre into the transformed rect.
 */
public class TransformRectF {
    public float angle;
    public RectF originRectF;

    public TransformRectF(RectF originRectF, float angle) {
        this.originRectF = originRectF;
        this.angle = angle;
    }

    public float getOriginCenterX() {
        return originRectF.centerX();
    }

    public float getOriginCenterY() {
        return originRectF.centerY();
    }
}
