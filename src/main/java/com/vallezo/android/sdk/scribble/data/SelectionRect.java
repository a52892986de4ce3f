/*
 * Models the on-screen selection box around one or more shapes: a rect in shape space, a transform
 * matrix that moves, scales and rotates it, and an optional render matrix that maps it onto the
 * screen. buildSelectionRect creates one from a shape list, and touchPointHitTest turns a touch
 * into the transform action to perform. The caller then applies that action through onTranslate,
 * onScale or onRotate, which all edit the shared matrix. Handle sizes are screen pixels, converted
 * back through the inverse render matrix so handles keep a constant on-screen size at any zoom.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;

import com.vallezo.android.sdk.data.SizeF;
import com.vallezo.android.sdk.notedata.R;
import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.scribble.shape.EditTextShape;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.ArrayList;
import java.util.List;

public class SelectionRect {
    /**
     * Distance from the top edge to the rotate handle, in screen pixels, converted by
     * convertToOriginDistance before use.
     */
    public static final float SELECTION_HANDLE_HEIGHT = 50f;
    public static final float SELECTION_CIRCLE_RADIUS = 10f;
    public static final float SELECTION_ROTATE_CIRCLE_RADIUS = 14f;
    /**
     * Extra touch margin added to each handle radius, but only when the rendered selection is
     * large enough; see getTouchDeviation.
     */
    public static final float TOUCH_DEVIATION_RANGE = ResManager.getDimens(R.dimen.selection_touch_deviation_value);
    public static final float SELECTION_SIZE_LIMIT_VALUE_FOR_TRIGGER_TOUCH_DEVIATION = ResManager.getDimens(R.dimen.selection_size_limit_value);

    /**
     * When non-empty, onTranslate refuses moves that would take the mapped rect outside this
     * bound.
     */
    public RectF limitRect = new RectF();
    public Matrix matrix = new Matrix();


    /**
     * Untransformed bounds of the selection; every handle position is derived from its corners and
     * center mapped through matrix.
     */
    private RectF originRect = new RectF();
    /**
     * Maps selection space to screen space; null is treated as identity by every method that reads
     * it.
     */
    private Matrix renderMatrix;
    private boolean singleSelection;
    private boolean textSelection;

    public SelectionRect() {

    }

    /**
     * Used for multi-shape unions, so the matrix stays identity and the flags stay false.
     */
    private SelectionRect(final RectF rect) {
        originRect.set(rect);
    }

    /**
     * A null rect leaves the default empty rect and identity matrix; the matrix argument is
     * copied, so later edits here do not touch the caller's matrix.
     */
    public SelectionRect(final RectF rect, final Matrix matrix) {
        if (rect == null) {
            return;
        }

        originRect = new RectF(rect);
        this.matrix = new Matrix(matrix);
    }

    /**
     * Deep copy: rects and matrices are duplicated so transforming the copy leaves the source
     * unchanged.
     */
    public SelectionRect(final SelectionRect rect) {
        if (rect == null) {
            return;
        }

        originRect = new RectF(rect.originRect);
        matrix = new Matrix(rect.matrix);
        singleSelection = rect.singleSelection;
        textSelection = rect.textSelection;
        if (rect.limitRect != null) {
            limitRect.set(rect.limitRect);
        }
        if (rect.renderMatrix != null) {
            renderMatrix = new Matrix(rect.renderMatrix);
        }
    }

    /**
     * Stores the given rect itself, not a copy, so later changes to it by the caller move the
     * selection too.
     */
    public void setOriginRect(RectF originRect) {
        this.originRect = originRect;
    }

    public void setLimitRect(RectF rect) {
        limitRect.set(rect);
    }

    public void setRenderMatrix(Matrix originMatrix) {
        renderMatrix = new Matrix(originMatrix);
    }

    public void setSingleSelection(final boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    public boolean isSingleSelection() {
        return singleSelection;
    }

    public boolean isTextSelection() {
        return textSelection;
    }

    public void setTextSelection(boolean value) {
        textSelection = value;
    }

    public Matrix getRenderMatrix() {
        return renderMatrix;
    }

    /**
     * Works on a copy of the point because hitTestRect rewrites its coordinates. Tests run in
     * priority order, rotate handle, side handles, top/bottom handles, corners, then the body, so
     * a touch near a corner that also lies inside the body scales rather than translates. Text
     * selections only allow horizontal scaling and translation.
     */
    public ShapeTransformAction touchPointHitTest(final TouchPoint touchPoint) {
        TouchPoint testPoint = new TouchPoint(touchPoint);
        PointF rotateHandlerPoint = getRotateHandlerPoint();
        SizeF renderedSize = getRenderedSize();
        if (!isTextSelection() && ShapeUtils.inCircle(rotateHandlerPoint.x, rotateHandlerPoint.y, convertToOriginDistance(SELECTION_ROTATE_CIRCLE_RADIUS) + getTouchDeviation(renderedSize), testPoint.x, testPoint.y)) {
            return ShapeTransformAction.Rotation;
        }
        if (hitTestHorizontalHandles(testPoint, renderedSize)) {
            return ShapeTransformAction.ScaleX;
        }
        if (!isTextSelection() && hitTestVerticalHandles(testPoint, renderedSize)) {
            return ShapeTransformAction.ScaleY;
        }
        if (!isTextSelection() && hitTestCornerHandles(testPoint, renderedSize)) {
            return ShapeTransformAction.ScaleXY;
        }
        if (hitTestRect(testPoint)) {
            return ShapeTransformAction.Translate;
        }

        return ShapeTransformAction.Undefined;
    }

    /**
     * Builds the rect as a path through matrix and then the render matrix, so it may be rotated,
     * and tests the point against a region clipped to the path's integer bounds. The point is also
     * mapped through the render matrix here, which is why this test runs last in
     * touchPointHitTest.
     */
    private boolean hitTestRect(final TouchPoint testPoint) {
        Path path = new Path();
        path.addRect(getOriginRect(), Path.Direction.CW);
        path.transform(getMatrix());
        if (getRenderMatrix() != null) {
            path.transform(getRenderMatrix());
            float[] points = new float[]{testPoint.x, testPoint.y};
            getRenderMatrix().mapPoints(points);
            testPoint.x = points[0];
            testPoint.y = points[1];
        }
        RectF rect = new RectF();
        path.computeBounds(rect, true);
        Region region = new Region();
        // Coordinates are truncated to int, so hit testing on the body has one-pixel granularity.
        region.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        return region.contains((int) testPoint.x, (int) testPoint.y);
    }

    /**
     * Handles sit at the midpoints of the left and right edges after matrix mapping.
     */
    private boolean hitTestHorizontalHandles(final TouchPoint testPoint, final SizeF renderedSize) {
        return hitTestHandle(getMatrixPoint(getOriginRect().right, getOriginRect().centerY()), testPoint, renderedSize) ||
                hitTestHandle(getMatrixPoint(getOriginRect().left, getOriginRect().centerY()), testPoint, renderedSize);
    }

    private boolean hitTestVerticalHandles(final TouchPoint testPoint, final SizeF renderedSize) {
        return hitTestHandle(getMatrixPoint(getOriginRect().centerX(), getOriginRect().top), testPoint, renderedSize) ||
                hitTestHandle(getMatrixPoint(getOriginRect().centerX(), getOriginRect().bottom), testPoint, renderedSize);
    }

    private boolean hitTestCornerHandles(final TouchPoint testPoint, final SizeF renderedSize) {
        return hitTestHandle(getMatrixPoint(getOriginRect().left, getOriginRect().top), testPoint, renderedSize) ||
                hitTestHandle(getMatrixPoint(getOriginRect().right, getOriginRect().top), testPoint, renderedSize) ||
                hitTestHandle(getMatrixPoint(getOriginRect().left, getOriginRect().bottom), testPoint, renderedSize) ||
                hitTestHandle(getMatrixPoint(getOriginRect().right, getOriginRect().bottom), testPoint, renderedSize);
    }

    /**
     * The hit radius is the screen-space circle radius converted to selection space, plus the
     * optional touch deviation.
     */
    private boolean hitTestHandle(final PointF handle, final TouchPoint testPoint, final SizeF renderedSize) {
        return ShapeUtils.inCircle(handle.x, handle.y, convertToOriginDistance(SELECTION_CIRCLE_RADIUS) + getTouchDeviation(renderedSize), testPoint.x, testPoint.y);
    }

    /**
     * Returns zero when either rendered side is below the size limit, so small selections get no
     * extra margin added around their handles.
     */
    private float getTouchDeviation(final SizeF renderedSize) {
        float touchDeviation = (renderedSize.width < SELECTION_SIZE_LIMIT_VALUE_FOR_TRIGGER_TOUCH_DEVIATION ||
                renderedSize.height < SELECTION_SIZE_LIMIT_VALUE_FOR_TRIGGER_TOUCH_DEVIATION) ? 0 : convertToOriginDistance(TOUCH_DEVIATION_RANGE);
        return touchDeviation;
    }

    /**
     * Measures edge lengths between mapped corners rather than using mapped bounds, so rotation
     * does not inflate the size; e.g. a 100x40 rect rotated 45 degrees still reports 100x40 at a
     * scale-1 render matrix.
     */
    private SizeF getRenderedSize() {
        SizeF SizeF = new SizeF();
        PointF topLeftPoint = getRenderMatrixPoint(getOriginRect().left, getOriginRect().top);
        PointF topRightPoint = getRenderMatrixPoint(getOriginRect().right, getOriginRect().top);
        PointF bottomLeftPoint = getRenderMatrixPoint(getOriginRect().left, getOriginRect().bottom);
        float width = TouchPoint.getPointDistance(topLeftPoint.x, topLeftPoint.y, topRightPoint.x, topRightPoint.y);
        float height = TouchPoint.getPointDistance(topLeftPoint.x, topLeftPoint.y, bottomLeftPoint.x, bottomLeftPoint.y);
        SizeF.width = width;
        SizeF.height = height;
        return SizeF;
    }

    /**
     * Extends the line from the mapped center through the mapped top-center by the handle length,
     * putting the rotate handle beyond the top edge at any rotation. Example, unrotated rect
     * 0..100 by 0..100 with identity matrices: start (50,0), end (50,50), the angle becomes
     * atan(50/0) = 90 degrees, both directions are -1 and the result is (50,-50).
     */
    public PointF getRotateHandlerPoint() {
        PointF startPoint = getMatrixPoint(getOriginRect().centerX(), getOriginRect().top);
        PointF endPoint = getMatrixPoint(getOriginRect().centerX(), getOriginRect().centerY());
        double degree = Math.atan(Math.abs(startPoint.y - endPoint.y) / Math.abs(startPoint.x - endPoint.x));
        float length = convertToOriginDistance(SELECTION_HANDLE_HEIGHT);
        float heightOffset = (float) Math.sin(degree) * length;
        float widthOffset = (float) Math.cos(degree) * length;
        float widthDirection = startPoint.x > endPoint.x ? 1 : -1;
        float heightDirection = startPoint.y > endPoint.y ? 1 : -1;
        return new PointF(startPoint.x + widthOffset * widthDirection, startPoint.y + heightOffset * heightDirection);
    }

    /**
     * Maps a screen distance into selection space via the inverse render matrix; with a render
     * scale of 2, a radius of 10 becomes 5.
     */
    private float convertToOriginDistance(float distance) {
        if (getRenderMatrix() == null) {
            return distance;
        }
        Matrix matrix = new Matrix();
        getRenderMatrix().invert(matrix);
        return matrix.mapRadius(distance);
    }

    public PointF getCenterPoint() {
        return getMatrixPoint(getOriginRect().centerX(), getOriginRect().centerY());
    }

    /**
     * Applies the move first, then undoes it and returns false if the mapped rect leaves
     * limitRect. No check is made when there is no limit or when the origin rect already lies
     * outside it.
     */
    public boolean onTranslate(float dx, float dy) {
        getMatrix().postTranslate(dx, dy);
        if (limitRect == null || limitRect.isEmpty()) {
            return true;
        }

        if (!limitRect.contains(originRect)) {
            return true;
        }
        RectF mappedRect = new RectF(originRect);
        getMatrix().mapRect(mappedRect);
        if (!limitRect.contains(mappedRect)) {
            getMatrix().postTranslate(-dx, -dy);
            return false;
        }

        return true;
    }

    /**
     * Pre-operations act in origin space before the existing transform, so the rect scales along
     * its own rotated axes; the pre-translate by the offset RectUtils computes for each factor
     * shifts the scaled rect. Only the magnitudes of the factors are used.
     */
    public void onScale(float scaleX, float scaleY) {
        getMatrix().preTranslate(-RectUtils.getDistanceXAfterScale(getOriginRect(), scaleX), -RectUtils.getDistanceYAfterScale(getOriginRect(), scaleY));
        getMatrix().preScale(Math.abs(scaleX), Math.abs(scaleY));
    }

    /**
     * Rotates about the current mapped center, so the box spins in place however it was moved
     * before.
     */
    public void onRotate(float deltaDegree) {
        PointF centerPoint = getCenterPoint();
        getMatrix().postRotate(deltaDegree, centerPoint.x, centerPoint.y);
    }

    public PointF getMatrixPoint(float x, float y) {
        float[] dst = new float[]{x, y};
        getMatrix().mapPoints(dst);
        return new PointF(dst[0], dst[1]);
    }

    /**
     * Applies matrix and then the render matrix, giving screen coordinates.
     */
    public PointF getRenderMatrixPoint(float x, float y) {
        float[] dst = new float[]{x, y};
        getMatrix().mapPoints(dst);
        if (getRenderMatrix() != null) {
            getRenderMatrix().mapPoints(dst);
        }
        return new PointF(dst[0], dst[1]);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public RectF getOriginRect() {
        return originRect;
    }


    /**
     * Returns null for a null or empty list. A single shape keeps its own rotation; several shapes
     * get one axis-aligned box. The render matrix is copied only when the context has one.
     */
    @Nullable
    static public SelectionRect buildSelectionRect(final List<Shape> shapeList, final RenderContext renderContext, RectF targetLimitRect) {
        if (shapeList == null || shapeList.isEmpty()) {
            return null;
        }

        SelectionRect selectionRect;
        if (shapeList.size() == 1) {
            selectionRect = buildFromShape(shapeList.get(0));
        } else {
            selectionRect = buildFromShapes(shapeList);
        }
        if (renderContext.matrix != null) {
            selectionRect.setRenderMatrix(renderContext.matrix);
        }
        selectionRect.setLimitRect(targetLimitRect);
        return selectionRect;
    }

    static private SelectionRect buildFromShape(Shape shape) {
        // Takes the origin rect and angle that ShapeUtils derives from the shape's rect and
        // matrix, and rebuilds the selection matrix as that pure rotation about the rect's center.
        TransformRectF transformRectF = ShapeUtils.getTransformRect(new RectF(shape.getOriginRect()), shape.getMatrix());
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(transformRectF.angle, transformRectF.getOriginCenterX(), transformRectF.getOriginCenterY());
        SelectionRect selectionRect = new SelectionRect(transformRectF.originRectF, rotateMatrix);
        selectionRect.setSingleSelection(true);
        if (shape instanceof EditTextShape) {
            selectionRect.setTextSelection(true);
        }
        return selectionRect;
    }

    /**
     * Each shape's rect is mapped through its matrix, giving axis-aligned bounds, so the union
     * contains rotated shapes but is never rotated itself.
     */
    static private SelectionRect buildFromShapes(final List<Shape> shapeList) {
        List<RectF> rectFList = new ArrayList<>();
        for (Shape shape : shapeList) {
            RectF rectF = new RectF(shape.getOriginRect());
            if (shape.getMatrix() != null) {
                shape.getMatrix().mapRect(rectF);
            }
            rectFList.add(rectF);
        }

        return unionRects(rectFList);
    }

    /**
     * Starts from a copy of the first rect so the callers' rects are not modified by union.
     */
    static private SelectionRect unionRects(final List<RectF> rectFList) {
        RectF rect = null;
        for (RectF rectF : rectFList) {
            if (rect == null) {
                rect = new RectF(rectF);
            } else {
                rect.union(rectF);
            }
        }
        return new SelectionRect(rect);
    }

}
