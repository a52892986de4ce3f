/*
 * Stand-in for the native brush library (libonyx_brush_render.so), which exists for the device
 * only. Under Robolectric it takes the place of BrushRender's two native calls and of the library
 * load (robolectric.properties names it). A stroke is computed by walking the input points and
 * adding points between them, with the pressure interpolated, at most half the stroke's width
 * there apart (0.5 at least); it is drawn as filled circles whose diameter is the base width
 * times the pressure.
 */
package com.vallezo.android.sdk.pen;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

@Implements(className = "com.vallezo.android.sdk.pen.BrushRender", isInAndroidSdk = false)
public class ShadowBrushRender {

    /** Input points: x, y, pressure (0..1), size, timestamp. */
    private static final int IN = 5;

    @Implementation
    protected static void __staticInitializer__() {
        // The library load: nothing to load here.
    }

    @Implementation
    protected static void nativeDrawStroke(Canvas canvas, Paint paint, float baseWidth, float[] points) {
        float[] stroke = nativeComputeStrokePoints(baseWidth, points);
        for (int i = 0; i < stroke.length; i += 3) {
            canvas.drawCircle(stroke[i], stroke[i + 1], Math.max(baseWidth * stroke[i + 2] / 2, 0.5f), paint);
        }
    }

    @Implementation
    protected static float[] nativeComputeStrokePoints(float baseWidth, float[] points) {
        int count = points.length / IN;
        float[] out = new float[0];
        int size = 0;
        for (int i = 0; i < count; i++) {
            float x = points[i * IN], y = points[i * IN + 1], pressure = points[i * IN + 2];
            int parts = 1;
            float px = x, py = y, pp = pressure;
            if (i > 0) {
                px = points[(i - 1) * IN];
                py = points[(i - 1) * IN + 1];
                pp = points[(i - 1) * IN + 2];
                float step = Math.max(baseWidth * Math.min(pp, pressure) / 2, 0.5f);
                parts = Math.max(1, (int) Math.ceil(Math.hypot(x - px, y - py) / step));
            }
            if (out.length < size + parts * 3) {
                out = Arrays.copyOf(out, (size + parts * 3) * 2);
            }
            for (int k = i > 0 ? 1 : parts; k <= parts; k++) {
                float t = (float) k / parts;
                out[size++] = px + (x - px) * t;
                out[size++] = py + (y - py) * t;
                out[size++] = pp + (pressure - pp) * t;
            }
        }
        return Arrays.copyOf(out, size);
    }
}
