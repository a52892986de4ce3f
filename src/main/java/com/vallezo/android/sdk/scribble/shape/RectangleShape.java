/*
 * An axis-aligned rectangle spanned by the down and current points. Only its outline counts as a
 * hit, so the interior does not. Rendering builds the rectangle path and transforms it with the
 * render matrix.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

public class RectangleShape extends NonEPDShape {

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isAddMovePoint() {
        return false;
    }

    @Override
    public boolean hitTest(final float x, final float y, final float sensitivity) {
        // Only the two stored corners are mapped; the four edges below are rebuilt axis-aligned
        // from the mapped pair.
        float[] pos = new float[]{getDownPoint().x, getDownPoint().y, getCurrentPoint().x, getCurrentPoint().y};
        if (getMatrix() != null) {
            getMatrix().mapPoints(pos);
        }
        // Edges in order: left (x0, y0 to y1), top, bottom, right. Any edge within the sensitivity
        // is a hit.
        return ShapeUtils.hitTestLine(pos[0], pos[1], pos[0], pos[3], x, y, sensitivity) ||
                ShapeUtils.hitTestLine(pos[0], pos[1], pos[2], pos[1], x, y, sensitivity) ||
                ShapeUtils.hitTestLine(pos[0], pos[3], pos[2], pos[3], x, y, sensitivity) ||
                ShapeUtils.hitTestLine(pos[2], pos[1], pos[2], pos[3], x, y, sensitivity);
    }

    @Override
    public void render(RenderContext context) {
        RectF rect = new RectF(getDownPoint().x, getDownPoint().y,
                getCurrentPoint().x, getCurrentPoint().y);
        applyStrokeStyle(context);

        Path path = new Path();
        path.addRect(rect, Path.Direction.CW);
        // Transforming the whole path lets the render matrix rotate or skew the drawn outline.
        path.transform(getRenderMatrix(context));
        context.canvas.drawPath(path, context.paint);
    }

}
