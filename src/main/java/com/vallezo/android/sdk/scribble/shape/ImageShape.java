/*
 * Draws a local image resource as a bitmap at the shape's down point, and hit-tests against the
 * unrotated origin rectangle. The bitmap is decoded lazily at the render size and kept in
 * resourceBitmap for later frames.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.vallezo.android.sdk.data.Size;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.BitmapUtils;

public class ImageShape extends BaseShape {

    @Override
    public int getType() {
        return 19;
    }

    @Override
    public void render(RenderContext context) {
        if (getResource() == null || !getResource().isImageResource() || !getResource().isLocalExist()) {
            return;
        }
        // Decoding happens only when the cached bitmap is not valid, so a decoded bitmap is reused
        // across renders.
        if (!BitmapUtils.isValid(resourceBitmap)) {
            final Size size = ShapeUtils.getRenderShapeOriginSize(this, context);
            resourceBitmap = BitmapUtils.decodeBitmap(getResource().localPath, size.width, size.height);
        }
        if (!BitmapUtils.isValid(resourceBitmap)) {
            return;
        }

        applyStrokeStyle(context);
        // Composed in this order: the inverse of the view matrix (identity when absent), then a
        // translation to the down point, then the render matrix.
        Matrix curMatrix = new Matrix();
        if (context.matrix != null) {
            context.matrix.invert(curMatrix);
        }
        curMatrix.postTranslate(getDownPoint().x, getDownPoint().y);
        curMatrix.postConcat(getRenderMatrix(context));
        context.canvas.drawBitmap(resourceBitmap, curMatrix, context.paint);
    }

    @Override
    public boolean hitTest(final float x, final float y, final float sensitivity) {
        // The touch point is mapped back through the inverse of the shape's matrix, so it can be
        // tested against the untransformed origin rect.
        Matrix curMatrix = new Matrix();
        if (getMatrix() != null) {
            getMatrix().invert(curMatrix);
        }
        float[] pos = new float[]{x, y};
        curMatrix.mapPoints(pos);
        RectF originRect = getOriginRect();
        if (originRect == null) {
            return false;
        }
        // The sensitivity is passed squared, e.g. 3 becomes 9.
        return ShapeUtils.contains(originRect, pos[0], pos[1], sensitivity * sensitivity);
    }

}
