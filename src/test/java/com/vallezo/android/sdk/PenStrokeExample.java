/*
 * Shows a white 320×200 bitmap in an ImageView, attaches a TouchHelper with a callback, configures
 * brush-style raw drawing, then feeds a 21-point wave through RawInputReader. The callback prints
 * pen down and pen up. When it receives the whole stroke, it turns the stroke into brush points
 * with BrushRender, prints a sample of them, and draws the stroke onto the same bitmap. After the
 * main looper runs, raw drawing is closed and the bitmap is written as a PNG. NATIVE graphics mode
 * lets Canvas calls really change the bitmap's pixels.
 */
package com.vallezo.android.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.vallezo.android.sdk.pen.BrushRender;
import com.vallezo.android.sdk.pen.RawInputCallback;
import com.vallezo.android.sdk.pen.RawInputReader;
import com.vallezo.android.sdk.pen.TouchHelper;
import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The README's SDK example, pen part (not a test of the suite): a caller opens raw drawing on a
 * view with TouchHelper, the pen (the digitizer's stand-in) draws a stroke, and the stroke the
 * callback gets is made into a brush stroke with BrushRender, printed and drawn to
 * target/pen-stroke.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PenStrokeExample {

    /**
     * The helper's stroke width and both BrushRender calls share this value, so they all use the
     * same width.
     */
    private static final float WIDTH = 8f;
    /**
     * The pressure ceiling handed to BrushRender. The fed pressures stay within it, running from
     * 800 up to 4000.
     */
    private static final float MAX_PRESSURE = 4096f;

    @Test
    public void penStroke() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ImageView view = new ImageView(activity);
        // The bitmap is both the view's image and the canvas target, so drawing into it changes
        // what the view shows once the view is invalidated.
        final Bitmap page = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        view.setImageBitmap(page);
        activity.setContentView(view);
        // Runs the main-thread work queued by setup and setContentView before the helper is
        // created.
        ShadowLooper.idleMainLooper();

        TouchHelper helper = TouchHelper.create(view, new RawInputCallback() {
            @Override
            public void onBeginRawDrawing(boolean shortcutDrawing, TouchPoint p) {
                System.out.println("Pen down at " + p.x + "," + p.y);
            }

            @Override
            public void onEndRawDrawing(boolean outLimitRegion, TouchPoint p) {
                System.out.println("Pen up at " + p.x + "," + p.y);
            }

            @Override
            public void onRawDrawingTouchPointMoveReceived(TouchPoint p) {
            }

            @Override
            public void onRawDrawingTouchPointListReceived(TouchPointList stroke) {
                // Both list sizes are printed below, so the brush list may hold a different number
                // of points than the stroke.
                List<TouchPoint> brush = BrushRender.computeStrokePoints(stroke.getPoints(), WIDTH, MAX_PRESSURE);
                System.out.println("Stroke of " + stroke.size() + " points; brush stroke of " + brush.size() + ":");
                // A step of 20 prints indices 0, 20, 40 and so on, giving a short sample of a long
                // brush list.
                for (int i = 0; i < brush.size(); i += 20) {
                    TouchPoint p = brush.get(i);
                    System.out.printf("  %.1f,%.1f pressure %.2f%n", p.x, p.y, p.pressure);
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                // Draws from the raw stroke points, not from the computed brush list, with the
                // same width and pressure ceiling.
                BrushRender.drawStroke(new Canvas(page), paint, stroke.getPoints(), WIDTH, MAX_PRESSURE);
                // Marks the view for redraw so it picks up the changed bitmap.
                view.invalidate();
            }

            @Override
            public void onBeginRawErasing(boolean shortcutErasing, TouchPoint p) {
            }

            @Override
            public void onEndRawErasing(boolean outLimitRegion, TouchPoint p) {
            }

            @Override
            public void onRawErasingTouchPointMoveReceived(TouchPoint p) {
            }

            @Override
            public void onRawErasingTouchPointListReceived(TouchPointList list) {
            }
        });
        // Width and limit rect are set before openRawDrawing, and style, color and enabling come
        // after it. The limit rect covers the whole bitmap, with an empty list as the second
        // argument.
        helper.setStrokeWidth(WIDTH)
                .setLimitRect(new Rect(0, 0, 320, 200), Collections.<Rect>emptyList())
                .openRawDrawing()
                .setStrokeStyle(TouchHelper.STROKE_STYLE_BRUSH)
                .setStrokeColor(Color.BLACK)
                .setRawDrawingEnabled(true);

        // The pen draws a wave across the view, pressing harder as it goes.
        List<TouchPoint> wave = new ArrayList<>();
        // i runs from 0 to 20, giving 21 points. x steps by 14 from 20 to 300, y is 100 plus
        // 50·sin(i/3), and pressure is 800+160i. For example, i=3 gives x 62, y about 142.1 and
        // pressure 1280, and the last argument grows by 10 per point.
        for (int i = 0; i <= 20; i++) {
            wave.add(new TouchPoint(20 + i * 14, 100 + (float) (50 * Math.sin(i / 3.0)), 800 + i * 160, 1, i * 10L));
        }
        RawInputReader.feed(false, wave);
        // Idling here lets any callbacks posted to the main looper run before drawing is closed.
        ShadowLooper.idleMainLooper();
        helper.closeRawDrawing();

        // The relative path resolves against the working directory, and the stream fails to open
        // if target does not exist there.
        File png = new File("target/pen-stroke.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn: " + png.getAbsolutePath());
    }
}
