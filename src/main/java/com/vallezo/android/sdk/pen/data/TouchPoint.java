package com.vallezo.android.sdk.pen.data;

/**
 * One point of a pen stroke as the digitizer reports it: position, pressure, contact size and the
 * time it was read.
 */
public class TouchPoint {
    public float x;
    public float y;
    public float pressure;
    public float size;
    public long timestamp;

    public TouchPoint(float x, float y, float pressure, float size, long timestamp) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.size = size;
        this.timestamp = timestamp;
    }

    public TouchPoint(TouchPoint point) {
        this(point.x, point.y, point.pressure, point.size, point.timestamp);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getPressure() {
        return pressure;
    }

    public float getSize() {
        return size;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static float getPointDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
