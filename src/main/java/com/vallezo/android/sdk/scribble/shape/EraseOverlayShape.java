/*
 * Draws an erase stroke with the base stroke style and reports the shape as transparent. In
 * selection rendering it draws the same path in white with the transfer mode cleared.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Color;

public class EraseOverlayShape extends BaseShape {

    @Override
    public int getType() {
        return 14;
    }

    @Override
    public void render(RenderContext context) {
        applyStrokeStyle(context);
        drawPath(context);
    }

    @Override
    public void selectionRender(RenderContext context) {
        applyStrokeStyle(context);
        context.paint.setColor(Color.WHITE);
        // A null xfermode makes the white path paint normally over the canvas.
        context.paint.setXfermode(null);
        drawPath(context);
    }

    @Override
    public boolean isTransparent() {
        return true;
    }
}
