/*
 * Holds the state a shape needs to render: the target bitmap and canvas, paint, view matrix, clip
 * rect, selection, line layout args, eraser circle and a background manager. Each path that takes
 * a matrix (the constructors, update, setMatrix) recomputes a cached scale from it, and
 * getStrokeWidthDisplayScale returns that scale unless the static normalized flag is on. The
 * static create(Rect, boolean) builds an offscreen context by scaling to the rect's larger side,
 * allocating a transparent bitmap, sizing the background and then binding a canvas to that bitmap.
 * reset drops the bitmap and the selection, layout and erase state, and clears the background
 * manager.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.scribble.data.BKGroundManager;
import com.vallezo.android.sdk.scribble.data.BkGroundRes;
import com.vallezo.android.sdk.scribble.data.LineLayoutArgs;
import com.vallezo.android.sdk.scribble.data.SelectionRect;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class RenderContext {

    public float handlerSize = 5f;

    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint;
    public Matrix matrix;
    /**
     * Cached X scale of the current matrix, starting at 1; a null matrix leaves the last value in
     * place because updateScale returns early.
     */
    private float matrixScale = 1f;
    public RectF clipRect;
    public SelectionRect selectionRect;
    public LineLayoutArgs lineLayoutArgs;
    private BKGroundManager bkGroundManager = new BKGroundManager();
    private boolean useRawColor;

    public Bitmap getCurrentBackgroundBitmap(Context context) {
        return bkGroundManager.getCurrentBackgroundBitmap(context);
    }

    /**
     * Static, so one call to setNormalized switches every RenderContext in the process at once.
     */
    private static boolean normalized = false;

    public static void setNormalized(boolean enable) {
        normalized = enable;
    }

    /**
     * With normalized off this is just the cached matrix scale, e.g. 400 for a matrix set by
     * setScale(400, 400); with it on, the scale comes from the shape itself through ShapeUtils.
     */
    public float getStrokeWidthDisplayScale(final Shape shape) {
        if (normalized) {
            return ShapeUtils.getNormalizedShapeScale(shape);
        }
        return matrixScale;
    }
    public BkGroundRes getBackground() {
        return bkGroundManager.getBackground();
    }

    public void setBackground(final BkGroundRes background) {
        bkGroundManager.setBackground(background);
    }

    public RenderContext() {
    }

    public static RenderContext create(final Canvas canvas, final Paint paint, final Matrix matrix) {
        return new RenderContext(canvas, paint, matrix);
    }

    public static RenderContext create(final Paint paint, final Matrix matrix) {
        return new RenderContext(paint, matrix);
    }

    public static RenderContext create(final Bitmap bitmap, final Canvas canvas, final Paint paint, final Matrix matrix) {
        return new RenderContext(bitmap, canvas, paint, matrix);
    }

    public static RenderContext create(final Bitmap bitmap, final Canvas canvas, final Paint paint, final Matrix matrix, final RectF rectF) {
        return new RenderContext(bitmap, canvas, paint, matrix, rectF);
    }

    public RenderContext(final Canvas canvas, final Paint paint, final Matrix matrix) {
        this.canvas = canvas;
        this.paint = paint;
        this.matrix = matrix;
        updateScale(matrix);
    }
    public RenderContext(final Paint paint, final Matrix matrix) {
        this.paint = paint;
        this.matrix = matrix;
        updateScale(matrix);
    }

    public RenderContext(final Bitmap bitmap, final Canvas canvas, final Paint paint, final Matrix matrix) {
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.paint = paint;
        this.matrix = matrix;
        updateScale(matrix);
    }

    public RenderContext(final Bitmap bitmap, final Canvas canvas, final Paint paint, final Matrix matrix, final RectF rectF) {
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.paint = paint;
        this.matrix = matrix;
        this.clipRect = rectF;
        updateScale(matrix);
    }

    public void update(final Bitmap bitmap, final Canvas canvas, final Paint paint, final Matrix matrix, final RectF rectF) {
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.paint = paint;
        this.matrix = matrix;
        this.clipRect = rectF;
        updateScale(matrix);
    }

    public void update(final Matrix matrix) {
        this.matrix = matrix;
        updateScale(matrix);
    }

    /**
     * Unlike the other update overloads this leaves the matrix and the cached scale untouched.
     */
    public void update(final Bitmap bitmap, final Canvas canvas, final Paint paint) {
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.paint = paint;
    }

    /**
     * Reads only the MSCALE_X entry, so a Y scale that differs from X has no effect on the cached
     * value.
     */
    private void updateScale(final Matrix matrix) {
        if (matrix == null) {
            return;
        }
        float[] value = new float[9];
        matrix.getValues(value);
        matrixScale = value[Matrix.MSCALE_X];
    }

    public void setMatrix(final Matrix matrix) {
        this.matrix = matrix;
        updateScale(matrix);
    }

    /**
     * Wraps whatever bitmap is current, so it belongs after createBitmap or setBitmap; a canvas
     * made earlier keeps drawing into the old bitmap.
     */
    public void updateCanvas() {
        this.canvas = new Canvas(getBitmap());
    }

    public void setBitmap(final Bitmap newBitmap) {
        bitmap = newBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The bitmap takes the rect's width and height, is cleared to transparent, and the background
     * manager gets the same size so both layers match; Bitmap.createBitmap rejects a zero width or
     * height.
     */
    public void createBitmap(final Rect rect) {
        bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        eraseBitmap();
        bkGroundManager.setBkGroundSize(rect.width(), rect.height());
    }

    /**
     * The field is set to null only when this call does the recycling; a bitmap that was already
     * recycled stays referenced.
     */
    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Background comes first, then the shape bitmap; each is skipped when null, so the list holds
     * zero, one or two bitmaps.
     */
    public List<Bitmap> getAllRenderBitmap(final Context context) {
        List<Bitmap> list = new ArrayList<>();
        Bitmap backgroundBitmap = getCurrentBackgroundBitmap(context);
        if(backgroundBitmap != null) {
            list.add(backgroundBitmap);
        }
        if (getBitmap() != null) {
            list.add(getBitmap());
        }
        return list;
    }

    public void clearSelectionRect() {
        this.selectionRect = null;
    }

    public void clearBgBitmapCache() {
        bkGroundManager.clearBgBitmapCache();
    }

    /**
     * Canvas, paint, matrix, clipRect and useRawColor are kept, so a reused context needs
     * createBitmap and updateCanvas before it can draw again.
     */
    public void reset() {
        lineLayoutArgs = null;
        selectionRect = null;
        erasePoint = null;
        drawRadius = 0;
        recycleBitmap();
        bkGroundManager.clear();
    }

    public void eraseBitmap() {
        if (BitmapUtils.isValid(bitmap)) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
    }

    public void setLineLayoutArgs(LineLayoutArgs lineLayoutArgs) {
        this.lineLayoutArgs = lineLayoutArgs;
    }

    public void setDrawRadius(float drawRadius) {
        this.drawRadius = drawRadius;
    }

    public float getDrawRadius() {
        return drawRadius;
    }

    public void setErasePoint(TouchPoint erasePoint) {
        this.erasePoint = erasePoint;
    }

    public boolean isUseRawColor() {
        return useRawColor;
    }

    public void setUseRawColor(boolean useRawColor) {
        this.useRawColor = useRawColor;
    }

    public float drawRadius;
    public TouchPoint erasePoint;
    public TouchPoint getErasePoint() {
        return erasePoint;
    }

    /**
     * Clears the same two eraser fields that reset clears, without touching anything else.
     */
    public void clearEraseCircle() {
        drawRadius = 0;
        erasePoint = null;
    }

    /**
     * A render-space length mapped back through the inverse matrix. For a pure scale s this is
     * value/s: 10 under a scale of 200 gives 0.05. A non-invertible matrix leaves the inverse as
     * identity, so the value comes back unchanged.
     */
    public float getMatrixInvertValue(float value) {
        if (matrix == null) {
            return value;
        }
        // A fresh inverse is built on each call, so later changes to the matrix are always taken
        // into account.
        Matrix inverseMatrix = new Matrix();
        matrix.invert(inverseMatrix);
        return inverseMatrix.mapRadius(value);
    }

    public void setSelectionRect(SelectionRect selectionRect) {
        this.selectionRect = selectionRect;
    }

    public SelectionRect getSelectionRect() {
        return selectionRect;
    }

    public boolean drawBackGround(final Context context, final Canvas canvas, final Rect rect) {
        return bkGroundManager.drawBackGround(context, canvas, rect);
    }

    // export RenderContext
    public static RenderContext createExportRenderContext(Rect rect) {
        // Same as createBitmapRenderContext except that useRawColor is turned on.
        return RenderContext.create(rect, true);
    }

    /**
     * render shape data into a bitmap of the rect's size
     */
    public static RenderContext createBitmapRenderContext(Rect rect) {
        return RenderContext.create(rect, false);
    }

    public static RenderContext create(Rect rect, boolean isExport) {
        // The identity matrix given here only fills the constructor; it is replaced a few steps
        // below.
        RenderContext renderContext = RenderContext.create(new Paint(), new Matrix());
        // For a 400 by 300 rect, size is 400, so the matrix and cached scale become 400 and a
        // shape value of 0.5 maps to 200 pixels.
        float size = Math.max(rect.width(), rect.height());
        // scale shape values by the larger side of the rect
        Matrix matrix = new Matrix();
        matrix.setScale(size, size);
        // Going through setMatrix rather than assigning the field also refreshes matrixScale.
        renderContext.setMatrix(matrix);
        // bitmapRenderContext create bitmap and update canvas
        renderContext.createBitmap(rect);
        renderContext.updateCanvas();
        // isExport is stored as the raw-colour flag, so export contexts report true from
        // isUseRawColor and bitmap contexts report false.
        renderContext.setUseRawColor(isExport);
        return renderContext;
    }
}
