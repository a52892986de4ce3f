/*
 * A straight line from the down point to the current point. Hit testing maps both ends through the
 * shape's matrix and measures distance to that segment. Rendering transforms the path with the
 * render matrix.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Path;

import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

public class LineShape extends NonEPDShape {

    @Override
    public int getType() {
        return 7;
    }

    /**
     * Intermediate move points are not added; only the two end points define the line.
     */
    @Override
    public boolean isAddMovePoint() {
        return false;
    }

    @Override
    public boolean hitTest(final float x, final float y, final float sensitivity) {
        // Packed as x0, y0, x1, y1 so both ends are mapped in one mapPoints call.
        float[] pos = new float[]{getDownPoint().x, getDownPoint().y, getCurrentPoint().x, getCurrentPoint().y};
        if (getMatrix() != null) {
            getMatrix().mapPoints(pos);
        }
        return ShapeUtils.hitTestLine(pos[0], pos[1], pos[2], pos[3], x, y, sensitivity);
    }

    @Override
    public void render(RenderContext context) {
        float[] pos = new float[] { getDownPoint().getX(), getDownPoint().getY(),
                getCurrentPoint().getX(), getCurrentPoint().getY() };
        Path path = new Path();
        path.moveTo(pos[0], pos[1]);
        path.lineTo(pos[2], pos[3]);
        path.transform(getRenderMatrix(context));
        applyStrokeStyle(context);
        context.canvas.drawPath(path, context.paint);
    }

}
