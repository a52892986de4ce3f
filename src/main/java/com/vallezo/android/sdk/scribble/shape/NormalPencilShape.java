/*
 * A pencil stroke: touch events go straight to the base class, and rendering applies the base
 * stroke style and draws the stored path.
 */
package com.vallezo.android.sdk.scribble.shape;

import com.vallezo.android.sdk.pen.data.TouchPoint;

public class NormalPencilShape extends EPDShape {

    @Override
    public int getType() {
        return 2;
    }

    /**
     * These touch overrides only delegate to super and add no behaviour.
     */
    @Override
    public void onDown(TouchPoint lastPoint, TouchPoint currentPoint) {
        super.onDown(lastPoint, currentPoint);
    }

    @Override
    public void onMove(TouchPoint lastPoint, TouchPoint currentPoint) {
        super.onMove(lastPoint, currentPoint);
    }

    @Override
    public void onUp(TouchPoint lastPoint, TouchPoint currentPoint) {
        super.onUp(lastPoint, currentPoint);
    }

    @Override
    public void render(RenderContext context) {
        renderStroke(context);
    }

    private void renderStroke(RenderContext context) {
        applyStrokeStyle(context);
        drawPath(context);
    }

}
