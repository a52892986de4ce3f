/*
 * Draws a form field's text content at the top-left of the rectangle spanned by the down and
 * current points. The rectangle is mapped through the view matrix when one is present. Nothing is
 * drawn when the extra attributes or the text are missing.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Paint;
import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.data.ShapeExtraAttributes;
import com.vallezo.android.sdk.utils.StringUtils;

public class FormTextShape extends BaseShape {

    @Override
    public int getType() {
        return 13;
    }

    @Override
    public void render(RenderContext context) {
        final ShapeExtraAttributes attributes = getShapeExtraAttributes();
        if (attributes == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(attributes.getTextContent())) {
            return;
        }
        float l = getDownPoint().getX();
        float t = getDownPoint().getY();
        float r = getCurrentPoint().getX();
        float b = getCurrentPoint().getY();
        RectF rect = new RectF(l, t, r, b);
        if (context.matrix != null) {
            context.matrix.mapRect(rect);
        }
        float textSize = attributes.getTextSize();
        // The paint gets half the stored text size, e.g. 24 becomes 12.
        context.paint.setTextSize(textSize / 2);
        // The shared paint's style is saved and restored so later shapes keep it; the text size
        // and stroke width set here stay changed.
        final Paint.Style preStyle = context.paint.getStyle();
        context.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        context.paint.setStrokeWidth(getStrokeWidth());
        // drawText treats y as the baseline, so the glyphs sit above rect.top.
        context.canvas.drawText(attributes.getTextContent(), rect.left, rect.top, context.paint);
        context.paint.setStyle(preStyle);
    }
}
