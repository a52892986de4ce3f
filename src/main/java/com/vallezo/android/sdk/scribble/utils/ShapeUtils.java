package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.vallezo.android.sdk.data.Size;
import com.vallezo.android.sdk.pen.data.MirrorType;
import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.scribble.data.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.data.TransformRectF;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

public class ShapeUtils {

    /**
     * Mirrors across the horizontal (XAxis) or vertical (YAxis) line through the centre; doing it
     * twice gives the shapes back.
     */
    public static void mirror(List<Shape> shapes, MirrorType mirrorType, PointF centerPoint) {
        Matrix m = new Matrix();
        if (mirrorType == MirrorType.XAxis) {
            m.setScale(1, -1, centerPoint.x, centerPoint.y);
        } else {
            m.setScale(-1, 1, centerPoint.x, centerPoint.y);
        }
        for (Shape shape : shapes) {
            shape.postConcat(m);
        }
    }

    public static void rotate(List<Shape> shapes, float angle, PointF centerPoint) {
        for (Shape shape : shapes) {
            shape.onPreRotate(angle, centerPoint);
            shape.onRotate(angle, centerPoint);
        }
    }

    /**
     * Without scaleRect each shape scales about its own top-left corner.
     */
    public static void scale(List<Shape> shapes, float sx, float sy, RectF scaleRect) {
        for (Shape shape : shapes) {
            shape.onScale(sx, sy, scaleRect);
        }
    }

    public static void translate(List<Shape> shapes, float dx, float dy) {
        Matrix m = new Matrix();
        m.setTranslate(dx, dy);
        for (Shape shape : shapes) {
            shape.postConcat(m);
        }
    }

    public static boolean inCircle(float centerX, float centerY, float radius, float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * Whether the point lies in the rect or its squared distance to it is at most tolerance.
     */
    public static boolean contains(RectF rect, float x, float y, float tolerance) {
        float dx = Math.max(Math.max(rect.left - x, 0), x - rect.right);
        float dy = Math.max(Math.max(rect.top - y, 0), y - rect.bottom);
        return dx * dx + dy * dy <= tolerance;
    }

    /**
     * Whether the point is within sensitivity of the segment (x1, y1)-(x2, y2).
     */
    public static boolean hitTestLine(float x1, float y1, float x2, float y2, float x, float y, float sensitivity) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : ((x - x1) * dx + (y - y1) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return inCircle(x1 + t * dx, y1 + t * dy, sensitivity, x, y);
    }

    /**
     * Takes the rect mapped by matrix apart into the rect without rotation (same centre, sides
     * as long as the mapped ones) and the rotation angle of its top edge.
     */
    public static TransformRectF getTransformRect(RectF rect, Matrix matrix) {
        if (matrix == null) {
            return new TransformRectF(new RectF(rect), 0);
        }
        float[] pts = {rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.centerX(), rect.centerY()};
        matrix.mapPoints(pts);
        float width = TouchPoint.getPointDistance(pts[0], pts[1], pts[2], pts[3]);
        float height = TouchPoint.getPointDistance(pts[0], pts[1], pts[4], pts[5]);
        float angle = (float) Math.toDegrees(Math.atan2(pts[3] - pts[1], pts[2] - pts[0]));
        RectF originRect = new RectF(pts[6] - width / 2, pts[7] - height / 2, pts[6] + width / 2, pts[7] + height / 2);
        return new TransformRectF(originRect, angle);
    }

    /**
     * The pixel size of the shape's origin rect under the context's matrix.
     */
    public static Size getRenderShapeOriginSize(Shape shape, RenderContext renderContext) {
        RectF rect = new RectF(shape.getOriginRect());
        if (renderContext.matrix != null) {
            renderContext.matrix.mapRect(rect);
        }
        return new Size(Math.round(rect.width()), Math.round(rect.height()));
    }

    /**
     * How much the shape's own matrix enlarges it (the square root of its area factor).
     */
    public static float getNormalizedShapeScale(Shape shape) {
        if (shape.getMatrix() == null) {
            return 1f;
        }
        float[] v = new float[9];
        shape.getMatrix().getValues(v);
        return (float) Math.sqrt(Math.abs(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_Y] - v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y]));
    }

    public static StaticLayout createTextLayout(Shape shape) {
        return createTextLayout(shape, new TextPaint(TextPaint.ANTI_ALIAS_FLAG));
    }

    /**
     * Lays the shape's text out at its style's text size, as wide as the shape's origin rect
     * divided by the point scale, so that drawing it scaled by the point scale fills the rect.
     */
    @SuppressWarnings("deprecation")
    public static StaticLayout createTextLayout(Shape shape, TextPaint paint) {
        ShapeTextStyle style = shape.getTextStyle();
        float pointScale = style != null && style.getPointScale() > 0 ? style.getPointScale() : 1f;
        if (style != null && style.getTextSize() > 0) {
            paint.setTextSize(style.getTextSize());
        }
        int width = Math.max(1, (int) Math.ceil(Math.abs(shape.getOriginRect().width()) / pointScale));
        return new StaticLayout(StringUtils.getBlankStr(shape.getText()), paint, width,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    /**
     * A path through the points, smoothed with quadratic curves between their midpoints, mapped
     * by matrix; null when there are no points.
     */
    public static Path renderShape(Matrix matrix, List<TouchPoint> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        Path path = new Path();
        TouchPoint first = points.get(0);
        path.moveTo(first.x, first.y);
        if (points.size() == 1) {
            path.lineTo(first.x, first.y);
        }
        for (int i = 1; i < points.size(); i++) {
            TouchPoint last = points.get(i - 1);
            TouchPoint point = points.get(i);
            if (i == points.size() - 1) {
                path.quadTo(last.x, last.y, point.x, point.y);
            } else {
                path.quadTo(last.x, last.y, (last.x + point.x) / 2, (last.y + point.y) / 2);
            }
        }
        if (matrix != null) {
            path.transform(matrix);
        }
        return path;
    }
}
