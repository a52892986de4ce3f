/*
 * Draws a text layout at the shape's down point and hit-tests it one character cell at a time.
 * render maps the down point through the render matrix, moves the canvas there, scales it and
 * draws the layout from ShapeUtils. updateShapeRect rebuilds the origin and bounding rectangles
 * from the down and current points and clears the cached hit rectangles. hitTest then rebuilds
 * that cache from the layout, placed relative to the bounding rectangle's top-left.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.vallezo.android.sdk.scribble.data.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EditTextShape extends BaseShape {

    /**
     * Hit rectangles in bounding-rect coordinates; empty means not yet built, or no text to build
     * from.
     */
    private List<RectF> rectangles = new ArrayList<>();

    @Override
    public int getType() {
        return 16;
    }

    @Override
    public void render(RenderContext context) {
        final ShapeTextStyle style = getTextStyle();
        if (style == null) {
            return;
        }

        float[] pos = { getDownPoint().getX(), getDownPoint().getY() };
        getRenderMatrix(context).mapPoints(pos);
        context.canvas.save();
        // The canvas origin is moved to the mapped down point, so the layout below draws from
        // (0,0); save/restore undoes this for later shapes.
        context.canvas.translate(pos[0], pos[1]);

        // Only the MSCALE entries of the view matrix are read, so the text is scaled but not
        // rotated or skewed by it. Without a view matrix the point scale is not applied either.
        if (context.matrix != null) {
            float[] m = new float[9];
            context.matrix.getValues(m);
            float sx = m[Matrix.MSCALE_X];
            float sy = m[Matrix.MSCALE_Y];
            context.canvas.scale(sx * style.getPointScale(), sy * style.getPointScale());
        }

        TextPaint paint = new TextPaint();
        applyStrokeStyle(context.isUseRawColor(), paint, getDisplayScale(context));

        ShapeUtils.createTextLayout(this, paint).draw(context.canvas);
        context.canvas.restore();
    }

    @Override
    public void applyStrokeStyle(boolean isUseRawColor, Paint paint, float displayScale) {
        paint.setColor(getRenderColor(isUseRawColor));
    }

    @Override
    public void updateShapeRect() {
        float l = getDownPoint().getX();
        float t = getDownPoint().getY();
        float r = getCurrentPoint().getX();
        float b = getCurrentPoint().getY();
        originRect = new RectF(l, t, r, b);
        boundingRect = new RectF(originRect);
        if (getMatrix() != null) {
            getMatrix().mapRect(boundingRect);
        }
        // Clearing forces hitTest to rebuild the rectangles against the new bounding rect.
        rectangles.clear();
    }

    /**
     * These three overrides are empty, so the base class's rotate and scale handling does not run
     * for this shape.
     */
    @Override
    public void onPreRotate(float angle, PointF pivot) {

    }

    @Override
    public void onScale(float sx, float sy, RectF scaleRect) {
    }

    @Override
    public void onRotate(float angle, PointF pivot) {
    }

    @Override
    public boolean hitTest(float x, float y, float sensitivity) {
        // With empty text the build adds nothing, so it is retried on every call and the hit test
        // returns false.
        if(rectangles.isEmpty()) {
            buildHitRects();
        }
        for (RectF r : rectangles){
            if (r.contains(x, y)){
                return true;
            }
        }
        return false;
    }

    // Builds one hit rectangle per character position of the text layout.
    private void buildHitRects(){
        ShapeTextStyle style = getTextStyle();
        if (style == null || StringUtils.isNullOrEmpty(getText())) {
            return;
        }
        StaticLayout layout = ShapeUtils.createTextLayout(this);
        int lineCount = layout.getLineCount();
        int textLength = layout.getText().length();

        for (int i = 0; i < lineCount; i++) {
            Rect lineBounds = new Rect();
            layout.getLineBounds(i, lineBounds);
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            // end is inclusive, so each offset yields the span between the previous offset and
            // this one. Example: a line with start 0 and end 3 gives spans h(0)..h(0), h(0)..h(1),
            // h(1)..h(2), h(2)..h(3).
            for (int offset = start; offset <= end; offset++) {
                float characterLeft = layout.getPrimaryHorizontal(Math.max(offset - 1, 0));
                float characterRight = layout.getPrimaryHorizontal(Math.min(offset, textLength));
                RectF charBounds = new RectF(characterLeft, lineBounds.top, characterRight, lineBounds.bottom);

                RectF r = new RectF(charBounds);
                // Layout coordinates are scaled by the point scale, then shifted to the bounding
                // rect's top-left to match the space of the touch coordinates.
                RectUtils.scale(r, style.getPointScale(), style.getPointScale());
                RectUtils.translate(r, boundingRect.left, boundingRect.top);

                rectangles.add(r);
            }
        }
    }
}
