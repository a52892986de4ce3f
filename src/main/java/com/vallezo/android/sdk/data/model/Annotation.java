package com.vallezo.android.sdk.data.model;

import java.util.List;

/**
 * A reader annotation: the quoted text, its locations and note; the rectangles are kept as JSON.
 */
public class Annotation extends BaseData {
    public String quote;
    public String locationBegin;
    public String locationEnd;
    public String note;
    public String application;
    public String position;
    public String oldLocationBegin;
    public String oldLocationEnd;
    public int pageNumber;
    public int positionType;
    public int color;
    public int shape;

    private List rectangles;

    public List getRectangles() {
        return rectangles;
    }

    public void setRectangles(List rectangles) {
        this.rectangles = rectangles;
    }
}
