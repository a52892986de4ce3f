/*
 * A closed polygon through the stored touch points. hitTest maps every point through the shape's
 * matrix and checks each edge, including the closing edge. render draws the same closed outline
 * transformed by the render matrix.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Path;

import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

import java.util.List;

public class PolygonShape extends BaseShape {

    @Override
    public int getType() {
        return 17;
    }

    /**
     * Move points are not appended, so only explicitly added vertices shape the polygon.
     */
    @Override
    public boolean isAddMovePoint() {
        return false;
    }

    @Override
    public boolean hitTest(final float x, final float y, final float sensitivity) {
        final List<TouchPoint> points = getPoints().getPoints();
        final int count = getPoints().size();
        // Coordinates are interleaved x, y so that mapPoints can transform all vertices in one
        // call.
        float[] pos = new float[count * 2];
        for (int i = 0; i < count; i++) {
            pos[2 * i] = points.get(i).x;
            pos[2 * i + 1] = points.get(i).y;
        }
        if (getMatrix() != null) {
            getMatrix().mapPoints(pos);
        }

        for (int i = 0; i < count; i++) {
            // the last edge wraps back to the first point
            int nextX = 2 * i + 2;
            if (nextX >= pos.length) {
                nextX = 0;
            }
            int nextY = 2 * i + 3;
            if (nextY >= pos.length) {
                nextY = 1;
            }
            if (ShapeUtils.hitTestLine(pos[2 * i], pos[2 * i + 1],
                    pos[nextX], pos[nextY],
                    x, y, sensitivity)) {
                return true;
            }
        }
        // Zero points skip the loop and return false; a single point tests a zero-length edge to
        // itself.
        return false;
    }

    @Override
    public void render(RenderContext context) {
        final List<TouchPoint> points = getPoints().getPoints();
        applyStrokeStyle(context);
        Path path = new Path();
        final int size = getPoints().size();
        // At least one point is required, since the first point is read unconditionally.
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < size; i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        path.lineTo(points.get(0).x, points.get(0).y);
        path.transform(getRenderMatrix(context));
        context.canvas.drawPath(path, context.paint);
    }

}
