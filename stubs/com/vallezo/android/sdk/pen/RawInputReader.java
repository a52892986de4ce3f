/*
 * Stand-in for the e-ink digitizer's raw input reader (RawInputReader of the device's system),
 * which these machines lack. The pen is whoever calls feed(): the points it is given go, as a
 * stroke, to every reader that has started and is not paused. A stroke begins at its first point
 * inside the limit rects and outside the exclude rects, and ends at its last point, or early (out
 * of the limit region) at the first point that leaves the region. Points are in the host view's
 * coordinates; with no limit rect the whole view counts.
 */
package com.vallezo.android.sdk.pen;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;

import java.util.ArrayList;
import java.util.List;

public class RawInputReader {

    private static final String TAG = "RawInputReader";
    private static final List<RawInputReader> started = new ArrayList<>();
    private static boolean debugLog;

    private RawInputCallback callback;
    private View hostView;
    private final List<Rect> limitRects = new ArrayList<>();
    private final List<Rect> excludeRects = new ArrayList<>();
    private float strokeWidth;
    private boolean paused;

    public static void debugLog(boolean enabled) {
        debugLog = enabled;
    }

    /** The pen touches the digitizer and draws (or, with erasing, erases) along the points. */
    public static void feed(boolean erasing, List<TouchPoint> points) {
        List<RawInputReader> readers;
        synchronized (started) {
            readers = new ArrayList<>(started);
        }
        for (RawInputReader reader : readers) {
            if (!reader.paused && reader.callback != null) {
                reader.readStroke(erasing, points);
            }
        }
    }

    public void setRawInputCallback(RawInputCallback callback) {
        this.callback = callback;
    }

    public void start() {
        paused = false;
        synchronized (started) {
            if (!started.contains(this)) {
                started.add(this);
            }
        }
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void quit() {
        synchronized (started) {
            started.remove(this);
        }
    }

    public View getHostView() {
        return hostView;
    }

    public void setHostView(View view) {
        hostView = view;
    }

    public void setLimitRect(Rect rect) {
        limitRects.clear();
        limitRects.add(new Rect(rect));
    }

    public void setLimitRect(List<Rect> rects) {
        limitRects.clear();
        if (rects != null) {
            limitRects.addAll(rects);
        }
    }

    public void setExcludeRect(List<Rect> rects) {
        excludeRects.clear();
        if (rects != null) {
            excludeRects.addAll(rects);
        }
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    private boolean inRegion(TouchPoint point) {
        boolean inLimit = limitRects.isEmpty();
        for (Rect rect : limitRects) {
            inLimit |= rect.contains((int) point.x, (int) point.y);
        }
        for (Rect rect : excludeRects) {
            inLimit &= !rect.contains((int) point.x, (int) point.y);
        }
        return inLimit;
    }

    private void readStroke(boolean erasing, List<TouchPoint> points) {
        TouchPointList stroke = null;
        for (TouchPoint point : points) {
            boolean in = inRegion(point);
            if (stroke == null && in) {
                stroke = new TouchPointList(points.size());
                stroke.add(point);
                log("begin", point);
                if (erasing) {
                    callback.onBeginRawErasing(false, point);
                } else {
                    callback.onBeginRawDrawing(false, point);
                }
            } else if (stroke != null && in) {
                stroke.add(point);
                log("move", point);
                if (erasing) {
                    callback.onRawErasingTouchPointMoveReceived(point);
                } else {
                    callback.onRawDrawingTouchPointMoveReceived(point);
                }
            } else if (stroke != null) {
                endStroke(erasing, true, point, stroke);
                stroke = null;
            }
        }
        if (stroke != null) {
            endStroke(erasing, false, stroke.getPoints().get(stroke.size() - 1), stroke);
        }
    }

    private void endStroke(boolean erasing, boolean outLimitRegion, TouchPoint point, TouchPointList stroke) {
        log(outLimitRegion ? "end (out of region)" : "end", point);
        if (erasing) {
            callback.onEndRawErasing(outLimitRegion, point);
            callback.onRawErasingTouchPointListReceived(stroke);
        } else {
            callback.onEndRawDrawing(outLimitRegion, point);
            callback.onRawDrawingTouchPointListReceived(stroke);
        }
    }

    private void log(String event, TouchPoint point) {
        if (debugLog) {
            Log.d(TAG, event + " " + point.x + "," + point.y + " pressure " + point.pressure + " width " + strokeWidth);
        }
    }
}
