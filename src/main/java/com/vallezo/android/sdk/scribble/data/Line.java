/*
 * Represents one text line as the shapes placed on it and the union of their raw point rectangles.
 * Shapes are kept sorted left to right after every addition. The recognised text is computed once
 * through BlockUtils and cached until clearLineText is called.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.hwr.HWRLayoutConfig;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.BlockUtils;
import com.vallezo.android.sdk.utils.RectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Line {
    private String lineText;
    private List<Shape> shapes;
    private RectF rect;
    private HWRLayoutConfig layoutConfig;

    public Line(Shape shape, HWRLayoutConfig layoutConfig) {
        this.layoutConfig = layoutConfig;
        this.shapes = new ArrayList<>();
        this.shapes.add(shape);
        // Copied into a new RectF so that later union and translate calls do not change the first
        // shape's own rectangle.
        this.rect = new RectF(shape.getRawPointRect());
    }

    /**
     * Always returns true; the shape is accepted without any overlap check, which Block performs
     * before calling.
     */
    public boolean addShape(Shape shape) {
        RectF shapeRect = shape.getRawPointRect();
        shapes.add(shape);
        getRect().union(shapeRect.left, shapeRect.top, shapeRect.right, shapeRect.bottom);
        // Collections.sort is stable, so shapes with equal left edges keep their insertion order.
        sortShapes();
        return true;
    }

    private void sortShapes() {
        Collections.sort(shapes, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareShapes((Shape) o1, (Shape) o2);
            }

            public int compareShapes(Shape s1, Shape s2) {
                RectF rect1 = s1.getRawPointRect();
                RectF rect2 = s2.getRawPointRect();
                return Float.compare(rect1.left, rect2.left);
            }
        });
    }

    public List<Shape> getShapes() {
        return shapes;
    }

    public RectF getRect() {
        return rect;
    }

    /**
     * Moves only the line rectangle, not the shapes it holds.
     */
    public void translate(float dx, float dy) {
        RectUtils.translate(getRect(), dx, dy);
    }

    /**
     * addShape does not reset the cache, so callers call clearLineText after changing the shapes
     * to get fresh text.
     */
    public String getLineText() {
        if (this.lineText != null) {
            return this.lineText;
        }
        this.lineText = BlockUtils.getShapeListText(this.shapes);
        return this.lineText;
    }

    public void clearLineText() {
        this.lineText = null;
    }
}
