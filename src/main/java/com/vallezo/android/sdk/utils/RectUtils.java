package com.vallezo.android.sdk.utils;

import android.graphics.RectF;

public class RectUtils {

    public static void translate(RectF rect, float dx, float dy) {
        rect.offset(dx, dy);
    }

    /**
     * Scales about the origin (0, 0), so the edges move as well as the size.
     */
    public static void scale(RectF rect, float sx, float sy) {
        rect.set(rect.left * sx, rect.top * sy, rect.right * sx, rect.bottom * sy);
    }

    /**
     * How far the left edge moves when the rect is scaled about the origin by the size of sx;
     * translating back by it keeps the left edge in place.
     */
    public static float getDistanceXAfterScale(RectF rect, float sx) {
        return rect.left * Math.abs(sx) - rect.left;
    }

    /**
     * The same for the top edge.
     */
    public static float getDistanceYAfterScale(RectF rect, float sy) {
        return rect.top * Math.abs(sy) - rect.top;
    }
}
