package com.vallezo.android.sdk.pen.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of one stroke, in the order they were read.
 */
public class TouchPointList {
    private final List<TouchPoint> points;

    public TouchPointList(int capacity) {
        points = new ArrayList<>(capacity);
    }

    public void add(TouchPoint point) {
        points.add(point);
    }

    public List<TouchPoint> getPoints() {
        return points;
    }

    public int size() {
        return points.size();
    }
}
