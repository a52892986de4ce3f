/*
 * Maps 2D points, touch points and rectangles through a quarter-turn rotation combined with a
 * translation. postRotate picks one Transform subclass, postTranslate stores the extents the
 * rotations subtract from, and every mapping method funnels through mapPoints into that Transform.
 * postRotate must run once before any mapping, because transform starts out null. The two float
 * buffers are fields reused by every call, so each mapping overwrites the previous call's values.
 */
package com.vallezo.android.sdk.scribble.math;

import android.graphics.Rect;

import com.vallezo.android.sdk.pen.data.TouchPoint;

public class OnyxMatrix {

    private int translateX = 0;
    private int translateY = 0;
    /**
     * Scratch input and output pairs (x, y) shared by mapInPlace, map and mapWithOffset, so no
     * array is allocated for single points.
     */
    private float[] srcBuffer = new float[2];
    private float[] dstBuffer = new float[2];
    private Transform transform;;

    private int degree = 0;

    /**
     * Strategy for one rotation angle; dst and src are two-element (x, y) arrays, and translateX
     * and translateY are the extents that flipped axes are measured back from.
     */
    private static abstract class Transform {
        public void transform(float[] dst, float[] src, int translateX, int translateY) {

        }
    }

    private static class Rotate0 extends Transform {
        @Override
        public void transform(float[] dst, float[] src, int translateX, int translateY) {
            dst[0] = src[0];
            dst[1] = src[1];
        }
    }

    private static class Rotate90 extends Transform {
        @Override
        public void transform(float[] dst, float[] src, int translateX, int translateY) {
            // Example with translateX 100: source (10, 20) becomes (80, 10).
            dst[0] = translateX - src[1];
            dst[1] = src[0];
        }
    }

    private static class Rotate180 extends Transform {
        @Override
        public void transform(float[] dst, float[] src, int translateX, int translateY) {
            // Example with translateX 100 and translateY 200: source (10, 20) becomes (90, 180).
            dst[0] = translateX - src[0];
            dst[1] = translateY - src[1];
        }
    }

    private static class Rotate270 extends Transform {
        @Override
        public void transform(float[] dst, float[] src, int translateX, int translateY) {
            // Example with translateY 200: source (10, 20) becomes (20, 190).
            dst[0] = src[1];
            dst[1] = translateY - src[0];
        }
    }

    public void postRotate(int rotate) {
        // Any value other than 0, 90, 180 or 270 still updates degree but keeps the previously
        // chosen transform.
        degree = rotate;
        if (degree == 0) {
            transform = new Rotate0();
        } else if (degree == 90) {
            transform = new Rotate90();
        } else if (degree == 180) {
            transform = new Rotate180();
        } else if (degree == 270) {
            transform = new Rotate270();
        }
    }

    public void postTranslate(int translateX, int translateY) {
        // Replaces rather than accumulates the earlier translation.
        this.translateX = translateX;
        this.translateY = translateY;
    }

    public void mapPoints(float[] dst, float[] src) {
        transform.transform(dst, src, translateX, translateY);
    }

    public Rect mapInPlace(Rect rect) {
        // A second output array is needed because dstBuffer still holds the mapped top-left corner
        // when the bottom-right corner is mapped.
        float[] dstBuffer1 = new float[2];
        srcBuffer[0] = rect.left;
        srcBuffer[1] = rect.top;
        mapPoints(dstBuffer, srcBuffer);
        srcBuffer[0] = rect.right;
        srcBuffer[1] = rect.bottom;
        mapPoints(dstBuffer1, srcBuffer);
        // The float results are truncated toward zero by the int casts, and the passed rect is
        // modified and returned.
        rect.set((int) dstBuffer[0], (int) dstBuffer[1], (int) dstBuffer1[0], (int) dstBuffer1[1]);
        return rect;
    }

    public TouchPoint map(TouchPoint point) {
        srcBuffer[0]  = point.getX();
        srcBuffer[1]  = point.getY();
        mapPoints(dstBuffer, srcBuffer);
        // Pressure, size and timestamp are copied unchanged, and the input point is not modified.
        return new TouchPoint(dstBuffer[0], dstBuffer[1], point.getPressure(), point.getSize(), point.getTimestamp());
    }

    public TouchPoint mapWithOffset(TouchPoint point, int offsetX, int offsetY) {
        // The offset is added before rotation, so it is expressed in the unrotated coordinate
        // space.
        srcBuffer[0]  = point.getX() + offsetX;
        srcBuffer[1]  = point.getY() + offsetY;
        mapPoints(dstBuffer, srcBuffer);
        return new TouchPoint(dstBuffer[0], dstBuffer[1], point.getPressure(), point.getSize(), point.getTimestamp());
    }
}
