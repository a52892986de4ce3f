package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.ShapeExtraAttributes;
import com.vallezo.android.sdk.scribble.data.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;

import java.util.Date;

/**
 * A shape on a note page: its points in page units, a matrix placing them, and what it belongs to
 * (page, sub-page, group). originRect bounds the points, boundingRect the same mapped by the
 * matrix. A shape is kept in maps as a key, so it keeps the identity of Object.
 */
public interface Shape {

    int getType();

    String getShapeUniqueId();

    void setShapeUniqueId(String shapeUniqueId);

    Date getCreatedAt();

    void setCreatedAt(Date createdAt);

    String getPageUniqueId();

    void setPageUniqueId(String pageUniqueId);

    /**
     * The shape's sub-page name, compared with NotePage.getSubPageName().
     */
    String getSubPageUniqueId();

    void setSubPageName(String subPageName);

    String getGroupId();

    void setGroupId(String groupId);

    String getText();

    void setText(String text);

    int getHwrType();

    void setHwrType(int hwrType);

    String getPlaceId();

    void setPlaceId(String placeId);

    boolean isSaved();

    void setSaved(boolean saved);

    int getColor();

    void setColor(int color);

    float getStrokeWidth();

    void setStrokeWidth(float strokeWidth);

    TouchPointList getPoints();

    /**
     * Takes the points as given; the first is the down point, the last the current point.
     */
    void setPoints(TouchPointList points);

    void onDown(TouchPoint lastPoint, TouchPoint currentPoint);

    void onMove(TouchPoint lastPoint, TouchPoint currentPoint);

    void onUp(TouchPoint lastPoint, TouchPoint currentPoint);

    /**
     * null when the shape has never been transformed.
     */
    Matrix getMatrix();

    void setMatrix(Matrix matrix);

    /**
     * Applies m after the shape's own transform.
     */
    void postConcat(Matrix m);

    void onScale(float sx, float sy, RectF scaleRect);

    void onPreRotate(float angle, PointF pivot);

    void onRotate(float angle, PointF pivot);

    ShapeTextStyle getTextStyle();

    void setTextStyle(ShapeTextStyle textStyle);

    ShapeExtraAttributes getShapeExtraAttributes();

    void setShapeExtraAttributes(ShapeExtraAttributes attributes);

    ResourceModel getResource();

    void setResource(ResourceModel resource);

    void updateShapeRect();

    RectF getOriginRect();

    RectF getBoundingRect();

    /**
     * The rect text layout places the shape by (BlockUtils); null until set.
     */
    RectF getRawPointRect();

    void setRawPointRect(RectF rect);

    boolean hitTest(float x, float y, float sensitivity);

    void render(RenderContext renderContext);

    void selectionRender(RenderContext renderContext);
}
