/*
 * Packs touch points into a flat float array and passes it to native code, which either paints a
 * stroke onto a Canvas or returns a computed point list. drawStroke switches the Paint to fill
 * style at width 1 for the native call and restores the caller's settings afterwards, while
 * computeStrokePoints unpacks the native result into new TouchPoint objects.
 */
package com.vallezo.android.sdk.pen;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.vallezo.android.sdk.pen.data.TouchPoint;

import java.util.ArrayList;
import java.util.List;

public class BrushRender {
    static {
        // Runs once when the class is initialized; if the library cannot be loaded, initialization
        // fails and no method here can be called.
        System.loadLibrary("onyx_brush_render");
    }

    public static void drawStroke(Canvas canvas, Paint paint, List<TouchPoint> points, float strokeWidth, float maxTouchPressure) {
        float[] floatPoints = toFloatArray(points, maxTouchPressure);
        Paint.Style originalPaintStyle = paint.getStyle();
        float originalStrokeWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1.0f);
        nativeDrawStroke(canvas, paint, strokeWidth, floatPoints);
        paint.setStyle(originalPaintStyle);
        paint.setStrokeWidth(originalStrokeWidth);
    }

    public static List<TouchPoint> computeStrokePoints(List<TouchPoint> points, float strokeWidth, float maxTouchPressure) {
        float[] floatPoints = nativeComputeStrokePoints(strokeWidth, toFloatArray(points, maxTouchPressure));
        List<TouchPoint> strokePoints = new ArrayList<>();
        // The native result is read as x, y, pressure triples, so its length must be a multiple of
        // three; size and timestamp come back as zero.
        for (int i = 0; i < floatPoints.length;) {
            float x = floatPoints[i++];
            float y = floatPoints[i++];
            float pressure = floatPoints[i++];
            strokePoints.add(new TouchPoint(x, y, pressure, 0.f, 0L));
        }
        return strokePoints;
    }

    private static float[] toFloatArray(List<TouchPoint> points, float maxTouchPressure) {
        // x, y, pressure, size, timestamp
        float[] floatPoints = new float[points.size() * 5];
        for(int i = 0; i < points.size(); ++i) {
            floatPoints[i * 5] = points.get(i).x;
            floatPoints[i * 5 + 1] = points.get(i).y;
            // Pressure is scaled by the caller's maximum, e.g. a raw 2048 with a maximum of 4096
            // is stored as 0.5.
            floatPoints[i * 5 + 2] = points.get(i).pressure / maxTouchPressure;
            floatPoints[i * 5 + 3] = points.get(i).size;
            floatPoints[i * 5 + 4] = points.get(i).timestamp;
        }
        return floatPoints;
    }

    private static native void nativeDrawStroke(Canvas canvas, Paint paint, float baseWidth, float[] points);

    private static native float[] nativeComputeStrokePoints(float baseWidth, float[] points);
}
