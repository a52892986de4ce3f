package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

/**
 * Draws a marker stroke filled with a repeating black and white checker pattern instead of a flat
 * colour. The shader is built once and stored on the shape. It is attached to the shared paint
 * only for this one drawPath call.
 */
public class MarkerScribbleShape extends EPDShape {

    @Override
    public int getType() {
        return 15;
    }

    @Override
    public void render(RenderContext context) {
        renderWithShader(context);
    }

    private void renderWithShader(RenderContext context) {
        applyStrokeStyle(context);
        // A null path means there is nothing to draw, and the shader is left untouched.
        Path path = ShapeUtils.renderShape(getRenderMatrix(context), getNormalizedPoints());
        if (path == null) {
            return;
        }

        if (getShader() == null) {
            setShader(createCheckerShader());
        }
        context.paint.setShader(getShader());
        context.canvas.drawPath(path, context.paint);
        // The shader is removed so the shared paint does not carry the pattern into other shapes.
        context.paint.setShader(null); // for other usage.
    }

    private BitmapShader createCheckerShader() {
        // An 8x8 white bitmap with black 4x4 squares at top-left and bottom-right, repeated on
        // both axes, gives a checkerboard of 4-pixel cells.
        final int size = 8;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        canvas.drawRect(0, 0, size / 2, size / 2, p);
        canvas.drawRect(size / 2, size / 2, size, size, p);
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

}
