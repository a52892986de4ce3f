/*
 * Gathers the state and behaviour that shapes share: identity, pen points, an optional transform
 * matrix, derived rects, stroke style and the render steps. Points arrive through onDown, onMove
 * and onUp, or all at once through setPoints. Each of these methods, along with setMatrix and
 * postConcat, ends by calling updateShapeRect, so the two rects follow the latest points and
 * matrix. Scaling and rotation are post-concatenated onto the matrix and leave the raw points
 * untouched. hitTest and drawPath map the points through the matrix at the time of use, and render
 * sets up the shared paint before drawing.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.ShapeExtraAttributes;
import com.vallezo.android.sdk.scribble.data.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The common part of every shape: identity, points gathered from the pen, the transform, the
 * rects and the stroke style. A new shape gets a random unique id and the current time.
 */
public abstract class BaseShape implements Shape {
    /**
     * A fresh random UUID for each instance, until setShapeUniqueId replaces it.
     */
    private String shapeUniqueId = UUID.randomUUID().toString();
    private Date createdAt = new Date();
    private String pageUniqueId;
    private String subPageName;
    private String groupId;
    private String text;
    private int hwrType;
    private String placeId;
    private boolean saved;
    /**
     * Defaults for a new shape: opaque black, with a stroke width of 1.
     */
    private int color = Color.BLACK;
    private float strokeWidth = 1.0f;
    /**
     * Starts empty, so a new shape keeps its rects at 0,0,0,0 until a point arrives.
     */
    private TouchPointList points = new TouchPointList(0);
    /**
     * downPoint is the first point and currentPoint the latest one; setPoints sets both to null
     * when it is given an empty list.
     */
    private TouchPoint downPoint;
    private TouchPoint currentPoint;
    /**
     * Null stands for no transform: postConcat creates the matrix on first use, and
     * updateShapeRect and getRenderMatrix treat null as identity.
     */
    private Matrix matrix;
    private ShapeTextStyle textStyle;
    private ShapeExtraAttributes shapeExtraAttributes;
    private ResourceModel resource;
    private BitmapShader shader;
    /**
     * Set only from outside; updateShapeRect never changes it.
     */
    private RectF rawPointRect;

    /**
     * Both rects are replaced by new objects on each update, so a rect obtained earlier does not
     * follow later changes.
     */
    protected RectF originRect = new RectF();
    protected RectF boundingRect = new RectF();
    protected Bitmap resourceBitmap;

    public abstract int getType();

    /**
     * Whether the points between down and up are kept; shapes drawn between two corners keep
     * only those.
     */
    public boolean isAddMovePoint() {
        return true;
    }

    /**
     * Transparent shapes clear what is under them instead of drawing.
     */
    public boolean isTransparent() {
        return false;
    }

    @Override
    public String getShapeUniqueId() {
        return shapeUniqueId;
    }

    @Override
    public void setShapeUniqueId(String shapeUniqueId) {
        this.shapeUniqueId = shapeUniqueId;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String getPageUniqueId() {
        return pageUniqueId;
    }

    @Override
    public void setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
    }

    @Override
    public String getSubPageUniqueId() {
        return subPageName;
    }

    @Override
    public void setSubPageName(String subPageName) {
        this.subPageName = subPageName;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getHwrType() {
        return hwrType;
    }

    @Override
    public void setHwrType(int hwrType) {
        this.hwrType = hwrType;
    }

    @Override
    public String getPlaceId() {
        return placeId;
    }

    @Override
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    @Override
    public boolean isSaved() {
        return saved;
    }

    @Override
    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public TouchPointList getPoints() {
        return points;
    }

    @Override
    public void setPoints(TouchPointList points) {
        // The list object is kept, not copied. For a list of three points, downPoint becomes entry
        // 0 and currentPoint entry 2.
        this.points = points;
        List<TouchPoint> list = points.getPoints();
        downPoint = list.isEmpty() ? null : list.get(0);
        currentPoint = list.isEmpty() ? null : list.get(list.size() - 1);
        updateShapeRect();
    }

    /**
     * The points the path is drawn through, in page units.
     */
    public List<TouchPoint> getNormalizedPoints() {
        // Returns the live list, so changes made by a caller alter the shape without refreshing
        // its rects.
        return points.getPoints();
    }

    public TouchPoint getDownPoint() {
        return downPoint;
    }

    public TouchPoint getCurrentPoint() {
        return currentPoint;
    }

    @Override
    public void onDown(TouchPoint lastPoint, TouchPoint currentPoint) {
        // Stores a new TouchPoint built from the incoming one rather than the caller's object. The
        // list is not cleared, so a second onDown adds to the same list.
        downPoint = new TouchPoint(currentPoint);
        this.currentPoint = downPoint;
        points.add(downPoint);
        updateShapeRect();
    }

    @Override
    public void onMove(TouchPoint lastPoint, TouchPoint currentPoint) {
        this.currentPoint = new TouchPoint(currentPoint);
        // When isAddMovePoint is false, only the current point moves. After one onDown and one
        // onUp, the list then holds exactly two points.
        if (isAddMovePoint()) {
            points.add(this.currentPoint);
        }
        updateShapeRect();
    }

    @Override
    public void onUp(TouchPoint lastPoint, TouchPoint currentPoint) {
        this.currentPoint = new TouchPoint(currentPoint);
        // Always adds its point, even when move points are skipped, so the last point is kept for
        // every shape.
        points.add(this.currentPoint);
        updateShapeRect();
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    @Override
    public void setMatrix(Matrix matrix) {
        // Stores the caller's matrix itself, so later changes made to it through that reference
        // alter the shape without updating the rects.
        this.matrix = matrix;
        updateShapeRect();
    }

    @Override
    public void postConcat(Matrix m) {
        if (matrix == null) {
            matrix = new Matrix();
        }
        // Post-concatenation applies m after the existing transform, so m acts in page space on
        // the already-transformed shape.
        matrix.postConcat(m);
        updateShapeRect();
    }

    /**
     * Scales about the top-left of scaleRect, or of the shape's bounding rect when there is none.
     */
    @Override
    public void onScale(float sx, float sy, RectF scaleRect) {
        // A point at x=30 with sx=2 and pivot left=10 moves to 10 + 2 × (30 − 10) = 50, while
        // points on the pivot's left and top edges stay put.
        RectF pivot = scaleRect != null ? scaleRect : new RectF(boundingRect);
        Matrix m = new Matrix();
        m.setScale(sx, sy, pivot.left, pivot.top);
        postConcat(m);
    }

    /**
     * Called before onRotate; a shape that keeps more than its matrix readies it here.
     */
    @Override
    public void onPreRotate(float angle, PointF pivot) {
    }

    @Override
    public void onRotate(float angle, PointF pivot) {
        Matrix m = new Matrix();
        // The angle is in degrees, and positive turns clockwise on a screen whose y axis points
        // down.
        m.setRotate(angle, pivot.x, pivot.y);
        postConcat(m);
    }

    @Override
    public ShapeTextStyle getTextStyle() {
        return textStyle;
    }

    @Override
    public void setTextStyle(ShapeTextStyle textStyle) {
        this.textStyle = textStyle;
    }

    @Override
    public ShapeExtraAttributes getShapeExtraAttributes() {
        return shapeExtraAttributes;
    }

    @Override
    public void setShapeExtraAttributes(ShapeExtraAttributes attributes) {
        this.shapeExtraAttributes = attributes;
    }

    @Override
    public ResourceModel getResource() {
        return resource;
    }

    @Override
    public void setResource(ResourceModel resource) {
        this.resource = resource;
    }

    public BitmapShader getShader() {
        return shader;
    }

    public void setShader(BitmapShader shader) {
        this.shader = shader;
    }

    /**
     * originRect bounds the points; boundingRect is it mapped by the matrix.
     */
    @Override
    public void updateShapeRect() {
        // An empty points list leaves this rect at 0,0,0,0.
        RectF rect = new RectF();
        List<TouchPoint> list = points.getPoints();
        for (int i = 0; i < list.size(); i++) {
            TouchPoint point = list.get(i);
            // The first point seeds the rect so the union starts from it: points (5,5) and (8,9)
            // give 5,5,8,9, where starting from the empty rect would also take in the origin.
            if (i == 0) {
                rect.set(point.x, point.y, point.x, point.y);
            } else {
                rect.union(point.x, point.y);
            }
        }
        originRect = rect;
        boundingRect = new RectF(rect);
        if (matrix != null) {
            // mapRect yields the axis-aligned box around the mapped rect, so after a rotation
            // boundingRect is larger than the shape; a 10 by 10 square turned 45 degrees gives a
            // box about 14.1 wide.
            matrix.mapRect(boundingRect);
        }
    }

    @Override
    public RectF getOriginRect() {
        return originRect;
    }

    @Override
    public RectF getBoundingRect() {
        return boundingRect;
    }

    @Override
    public RectF getRawPointRect() {
        return rawPointRect;
    }

    @Override
    public void setRawPointRect(RectF rect) {
        this.rawPointRect = rect;
    }

    /**
     * A stroke is hit when the point is within sensitivity of one of its segments.
     */
    @Override
    public boolean hitTest(float x, float y, float sensitivity) {
        List<TouchPoint> list = points.getPoints();
        // The points are mapped through the matrix so they lie in the same space as boundingRect
        // and the touch coordinates. An empty list returns false.
        float[] pos = new float[list.size() * 2];
        for (int i = 0; i < list.size(); i++) {
            pos[2 * i] = list.get(i).x;
            pos[2 * i + 1] = list.get(i).y;
        }
        if (matrix != null) {
            matrix.mapPoints(pos);
        }
        for (int i = 0; i < list.size(); i++) {
            // For the last index, next is i itself, so that pass tests a segment from the last
            // point to itself; for a one-point shape it is the only test made.
            int next = Math.min(i + 1, list.size() - 1);
            if (ShapeUtils.hitTestLine(pos[2 * i], pos[2 * i + 1], pos[2 * next], pos[2 * next + 1], x, y, sensitivity)) {
                return true;
            }
        }
        return false;
    }

    public void render(RenderContext renderContext) {
        // The paint is set up before the path is drawn, because drawPath uses the context's shared
        // paint as it stands.
        applyStrokeStyle(renderContext);
        drawPath(renderContext);
    }

    @Override
    public void selectionRender(RenderContext renderContext) {
        // Draws exactly as render does.
        render(renderContext);
    }

    /**
     * The shape's matrix followed by the context's page-to-pixel matrix.
     */
    public Matrix getRenderMatrix(RenderContext renderContext) {
        // Copies the shape's matrix so that adding the context matrix does not alter the shape.
        // The shape transform is applied first and the context transform second.
        Matrix renderMatrix = matrix != null ? new Matrix(matrix) : new Matrix();
        if (renderContext.matrix != null) {
            renderMatrix.postConcat(renderContext.matrix);
        }
        return renderMatrix;
    }

    public float getDisplayScale(RenderContext renderContext) {
        return renderContext.getStrokeWidthDisplayScale(this);
    }

    /**
     * The shape's colour as stored, or its grey of the same lightness for an e-ink screen.
     */
    public int getRenderColor(boolean useRawColor) {
        if (useRawColor) {
            return color;
        }
        // Weights red, green and blue by 0.299, 0.587 and 0.114, keeping alpha. Pure red (255,0,0)
        // becomes grey 76, since 255 × 0.299 is about 76.2.
        int grey = (int) (Color.red(color) * 0.299f + Color.green(color) * 0.587f + Color.blue(color) * 0.114f);
        return Color.argb(Color.alpha(color), grey, grey, grey);
    }

    public void applyStrokeStyle(RenderContext renderContext) {
        applyStrokeStyle(renderContext.isUseRawColor(), renderContext.paint, getDisplayScale(renderContext));
    }

    public void applyStrokeStyle(boolean useRawColor, Paint paint, float displayScale) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(getRenderColor(useRawColor));
        // A width of 2 at a display scale of 1.5 paints 3 units wide.
        paint.setStrokeWidth(getStrokeWidth() * displayScale);
        // The mode is reset to null for ordinary shapes so that a CLEAR mode left on the shared
        // paint by an earlier transparent shape does not carry over.
        paint.setXfermode(isTransparent() ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    public void drawPath(RenderContext renderContext) {
        // The points are drawn through the combined matrix; when renderShape returns null, nothing
        // is drawn.
        Path path = ShapeUtils.renderShape(getRenderMatrix(renderContext), getNormalizedPoints());
        if (path != null) {
            renderContext.canvas.drawPath(path, renderContext.paint);
        }
    }
}
