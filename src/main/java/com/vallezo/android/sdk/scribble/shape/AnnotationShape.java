/*
 * Draws an annotation as a rectangle spanning the shape's down point and current point, mapped
 * through the render context's matrix when one is set.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.RectF;

public class AnnotationShape extends BaseShape {
    @Override
    public int getType() {
        return 9;
    }

    @Override
    public boolean isAddMovePoint() {
        return false;
    }

    @Override
    public boolean hitTest(float originX, float originY, float radius) {
        // Always false, so annotations are never picked by hit testing.
        return false;
    }

    @Override
    public void render(RenderContext renderContext) {
        RectF rectF = new RectF(getDownPoint().x, getDownPoint().y, getCurrentPoint().x, getCurrentPoint().y);
        applyStrokeStyle(renderContext);
        if (renderContext.matrix != null) {
            renderContext.matrix.mapRect(rectF);
        }
        renderContext.canvas.drawRect(rectF, renderContext.paint);
    }
}
