/*
 * Exercises editing on note pages: undo and redo through CommandManager, hit testing and limits of
 * the selection frame, drawing and hit testing each shape kind, backgrounds from resources and PDF
 * pages, pen point mapping under screen rotation, and the database converters for points and
 * backgrounds. Shapes are built with NoteShapesTest.stroke from coordinate pairs. In the undo
 * test, each edit is applied to the shapes first and then recorded with CommandManager, so undo
 * and redo replay what was done. Drawing is checked through RecordingCanvas, a Canvas subclass
 * that logs each draw call and its paint colour instead of inspecting pixels.
 */
package com.vallezo.android.sdk.scribble;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.raizlabs.android.dbflow.data.Blob;
import com.vallezo.android.sdk.pen.data.MirrorType;
import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.scribble.command.CommandManager;
import com.vallezo.android.sdk.scribble.data.BKGroundManager;
import com.vallezo.android.sdk.scribble.data.BkGroundRes;
import com.vallezo.android.sdk.scribble.data.NoteBackground;
import com.vallezo.android.sdk.scribble.data.NoteBackgroundType;
import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.data.NoteResource;
import com.vallezo.android.sdk.scribble.data.SelectionRect;
import com.vallezo.android.sdk.scribble.data.ShapeExtraAttributes;
import com.vallezo.android.sdk.scribble.data.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.data.ShapeTransformAction;
import com.vallezo.android.sdk.scribble.data.converter.ConverterBackground;
import com.vallezo.android.sdk.scribble.data.converter.ConverterTouchPointList;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.math.OnyxMatrix;
import com.vallezo.android.sdk.scribble.shape.AnnotationShape;
import com.vallezo.android.sdk.scribble.shape.EditTextShape;
import com.vallezo.android.sdk.scribble.shape.EraseOverlayShape;
import com.vallezo.android.sdk.scribble.shape.FormTextShape;
import com.vallezo.android.sdk.scribble.shape.ImageShape;
import com.vallezo.android.sdk.scribble.shape.LineShape;
import com.vallezo.android.sdk.scribble.shape.MarkerScribbleShape;
import com.vallezo.android.sdk.scribble.shape.NormalPencilShape;
import com.vallezo.android.sdk.scribble.shape.PolygonShape;
import com.vallezo.android.sdk.scribble.shape.RectangleShape;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.PdfUtils;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.ResManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.vallezo.android.sdk.scribble.NoteShapesTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Editing a page: undo and redo, the selection frame, drawing each shape kind, backgrounds, the
 * pen's coordinate rotation and the stored value converters.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteEditingTest {

    /**
     * Compares each side within 0.001, since transforms leave float rounding.
     */
    private static void assertRect(RectF expected, RectF actual) {
        assertEquals(expected.left, actual.left, 1e-3f);
        assertEquals(expected.top, actual.top, 1e-3f);
        assertEquals(expected.right, actual.right, 1e-3f);
        assertEquals(expected.bottom, actual.bottom, 1e-3f);
    }

    @Test
    public void undoAndRedoEveryEdit() {
        NotePage page = new NotePage("doc", "p1", null);
        // A 10 by 10 stroke from (0, 0) to (10, 10), the box every undo must restore.
        Shape shape = stroke(new NormalPencilShape(), 0, 0, 10, 10);
        page.addShape(shape);
        List<Shape> shapes = Collections.singletonList(shape);
        CommandManager commands = new CommandManager();
        PointF origin = new PointF(0, 0);
        // Each edit is applied to the shapes and then recorded with the same values; the command
        // only records it.
        ShapeUtils.translate(shapes, 5, 0);
        commands.translate(page, shapes, 5, 0);
        ShapeUtils.rotate(shapes, 90, origin);
        commands.rotate(page, shapes, 90, origin);
        ShapeUtils.scale(shapes, 2, 2, null);
        commands.scale(page, shapes, 2, 2);
        ShapeUtils.mirror(shapes, MirrorType.XAxis, origin);
        commands.mirror(page, shapes, MirrorType.XAxis, origin);
        Matrix down = new Matrix();
        down.setTranslate(0, 7);
        // postConcat moves the shape down by 7; the same matrix is recorded in the map.
        shape.postConcat(down);
        commands.transform(page, Collections.singletonMap(shape, down));
        page.removeShapeList(shapes);
        // Six edits in all: translate, rotate, scale, mirror, transform and remove.
        commands.removeShapes(shapes);
        assertRect(new RectF(-10, -18, 10, 2), shape.getBoundingRect());

        int undone = 0;
        // undo returns false once nothing is left, so the count equals the number of recorded
        // edits.
        while (commands.undo(page)) {
            undone++;
        }
        assertEquals(6, undone);
        assertRect(new RectF(0, 0, 10, 10), shape.getBoundingRect());
        // Undoing the removal puts the shape back on the page.
        assertTrue(page.getShapeList().contains(shape));
        // Redo replays all six, bringing the count back to zero.
        while (commands.redo(page)) {
            undone--;
        }
        assertEquals(0, undone);
        assertRect(new RectF(-10, -18, 10, 2), shape.getBoundingRect());
        assertFalse(page.getShapeList().contains(shape));
        // A new edit after an undo drops the undone edit, so redo does nothing.
        commands.undo(page);
        ShapeUtils.translate(shapes, 3, 0);
        commands.translate(page, shapes, 3, 0);
        assertFalse(commands.redo(page));
        // The box moved by 3 on x only: from (-10, -18, 10, 2) to (-7, -18, 13, 2).
        assertRect(new RectF(-7, -18, 13, 2), shape.getBoundingRect());
        assertTrue(page.getShapeList().contains(shape));
    }

    @Test
    public void selectionFrameHandlesAndLimit() {
        ResManager.init(RuntimeEnvironment.getApplication());
        RenderContext context = RenderContext.create(new Paint(), new Matrix());
        Shape rectangle = stroke(new RectangleShape(), 100, 100, 200, 150);
        // The limit is the 400 by 400 page; the rectangle spans x 100 to 200 and y 100 to 150.
        SelectionRect selection = SelectionRect.buildSelectionRect(Collections.singletonList(rectangle), context, new RectF(0, 0, 400, 400));
        // The rotation handle sits above the top edge's centre, at (150, 50).
        assertEquals(ShapeTransformAction.Rotation, selection.touchPointHitTest(point(150, 50)));
        // Right edge centre scales x, bottom edge centre scales y, and the bottom-right corner
        // scales both.
        assertEquals(ShapeTransformAction.ScaleX, selection.touchPointHitTest(point(200, 125)));
        assertEquals(ShapeTransformAction.ScaleY, selection.touchPointHitTest(point(150, 150)));
        assertEquals(ShapeTransformAction.ScaleXY, selection.touchPointHitTest(point(200, 150)));
        assertEquals(ShapeTransformAction.Translate, selection.touchPointHitTest(point(130, 120)));
        assertEquals(ShapeTransformAction.Undefined, selection.touchPointHitTest(point(350, 350)));
        // A move that would leave the limit is refused and undone.
        assertFalse(selection.onTranslate(300, 0));
        // Moving right by 10 stays inside, so the centre goes from x 150 to 160.
        assertTrue(selection.onTranslate(10, 0));
        assertEquals(160, selection.getCenterPoint().x, 1e-3f);

        // Same box as the rectangle, but edit text gets no rotation handle.
        Shape text = stroke(new EditTextShape(), 100, 100, 200, 150);
        SelectionRect textSelection = SelectionRect.buildSelectionRect(Collections.singletonList(text), context, new RectF());
        assertEquals(ShapeTransformAction.Undefined, textSelection.touchPointHitTest(point(150, 50)));
        // An empty shape list gives no selection.
        assertNull(SelectionRect.buildSelectionRect(new ArrayList<Shape>(), context, new RectF()));
    }

    private static TouchPoint point(float x, float y) {
        // The three zeros fill the TouchPoint fields other than x and y.
        return new TouchPoint(x, y, 0, 0, 0);
    }

    /**
     * Records what the shapes draw.
     */
    private static class RecordingCanvas extends Canvas {
        /**
         * calls and colors grow together, so the same index gives a call and its paint colour.
         */
        final List<String> calls = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        private void record(String call, Paint paint) {
            calls.add(call);
            // A call without a paint is recorded with colour 0.
            colors.add(paint == null ? 0 : paint.getColor());
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            record("path", paint);
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            record("rect", paint);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            record("text " + text, paint);
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            record("text " + new String(text, index, count), paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            record("text " + text.subSequence(start, end), paint);
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                                float x, float y, boolean isRtl, Paint paint) {
            record("text " + text.subSequence(start, end), paint);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            record("bitmap", paint);
        }
    }

    /**
     * Each shape renders once in list order; the expected calls line up one for one except where a
     * shape draws nothing.
     */
    @Test
    public void eachShapeKindDrawsAndIsHit() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        RecordingCanvas canvas = new RecordingCanvas(bitmap);
        Matrix toPixels = new Matrix();
        // Shapes are drawn into pixels at twice their page size.
        toPixels.setScale(2, 2);
        RenderContext context = RenderContext.create(bitmap, canvas, new Paint(), toPixels);
        // An empty temporary file used as the image shape's picture.
        File png = File.createTempFile("picture", ".png");
        ResourceModel picture = new ResourceModel();
        picture.setLocalPath(png.getAbsolutePath());
        Shape form = stroke(new FormTextShape(), 5, 5, 20, 10);
        form.setShapeExtraAttributes(new ShapeExtraAttributes().setTextContent("Name").setTextSize(16));
        Shape text = stroke(new EditTextShape(), 0, 30, 40, 40);
        text.setText("ab");
        text.setTextStyle(new ShapeTextStyle().setTextSize(10));
        Shape image = stroke(new ImageShape(), 0, 0, 10, 10);
        image.setResource(picture);
        Shape red = stroke(new LineShape(), 0, 0, 10, 10);
        red.setColor(Color.RED);
        List<Shape> shapes = Arrays.asList(stroke(new RectangleShape(), 0, 0, 10, 10),
                stroke(new NormalPencilShape(), 0, 0, 5, 5, 10, 0), red,
                stroke(new AnnotationShape(), 0, 0, 10, 10), form, stroke(new EraseOverlayShape(), 0, 0, 10, 10),
                stroke(new MarkerScribbleShape(), 0, 0, 10, 10), text,
                stroke(new PolygonShape(), 0, 0, 10, 0, 10, 10), image);
        for (Shape shape : shapes) {
            shape.render(context);
        }
        // Outline shapes draw paths, the annotation draws a rectangle, form and edit text draw
        // their text, and the image draws a bitmap.
        assertEquals(Arrays.asList("path", "path", "path", "rect", "text Name", "path", "path", "text ab", "path", "bitmap"),
                canvas.calls);
        // Drawn for the screen, red is its grey; an export context keeps the colour.
        assertEquals(Color.rgb(76, 76, 76), (int) canvas.colors.get(2));
        RenderContext export = RenderContext.createExportRenderContext(new Rect(0, 0, 10, 10));
        // The export context is given the recording canvas so its draw call is logged too.
        export.canvas = canvas;
        red.render(export);
        assertEquals(Color.RED, (int) canvas.colors.get(canvas.colors.size() - 1));

        // The rectangle is hit on its edge at (10, 5) but not inside at (5, 5).
        assertTrue(shapes.get(0).hitTest(10, 5, 1));
        assertFalse(shapes.get(0).hitTest(5, 5, 1));
        // The pencil stroke passes through (5, 5).
        assertTrue(shapes.get(1).hitTest(5, 5, 1));
        assertTrue(red.hitTest(5, 5, 1));
        // The annotation is never hit, even with a radius of 100.
        assertFalse(shapes.get(3).hitTest(0, 0, 100));
        assertTrue(shapes.get(8).hitTest(5, 5, 1));
        // x 11 is 1 past the image's right edge, inside the 1.5 radius.
        assertTrue(image.hitTest(11, 5, 1.5f));
        // The box is 40 wide, but only a point near its left end hits the two-letter text.
        assertTrue(text.hitTest(1, 31, 0));
        assertFalse(text.hitTest(39, 31, 0));
    }

    @Test
    public void backgroundsFromResourcesImagesAndPdfPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SparseArray<String> resources = new SparseArray<>();
        // Background type 1 maps to a platform drawable, given as its id in text.
        resources.put(1, String.valueOf(android.R.drawable.ic_delete));
        BKGroundManager.initBackgroundResMap(resources);
        // A 60 by 80 bitmap context; the PDF page below is drawn to this size.
        RenderContext context = RenderContext.createBitmapRenderContext(new Rect(0, 0, 60, 80));
        context.setBackground(BkGroundRes.create().setType(1));
        assertEquals(2, context.getAllRenderBitmap(app).size());

        File pdf = new File(app.getFilesDir(), "paper.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // A two-page PDF with 300 by 400 pages; only the second page has content.
            out.write(("%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n"
                    + "2 0 obj << /Type /Page /MediaBox [0 0 300 400] >> endobj\n"
                    + "3 0 obj << /Type /Page /MediaBox [0 0 300 400] /Contents 4 0 R >> endobj\n"
                    + "4 0 obj << /Length 40 >> stream\nBT /F1 24 Tf 20 300 Td (Page two) Tj ET\nendstream endobj\n%%EOF\n").getBytes("ISO-8859-1"));
        }
        assertEquals(2, PdfUtils.pdfPageCount(pdf.getAbsolutePath()));
        context.setBackground(BkGroundRes.create().setType(NoteBackgroundType.PDF_FILE).setValue(pdf.getAbsolutePath()).setResIndex(1));
        // The page bitmap is scaled to the context size, not the PDF page size.
        Bitmap page = context.getCurrentBackgroundBitmap(app);
        assertEquals(60, page.getWidth());
        assertEquals(80, page.getHeight());
        assertTrue(context.drawBackGround(app, new Canvas(context.getBitmap()), new Rect(0, 0, 60, 80)));
        context.setBackground(BkGroundRes.create().setType(NoteBackgroundType.PDF_FILE).setValue(pdf.getAbsolutePath()).setResIndex(2));
        // Index 2 cannot be drawn from this two-page file.
        assertFalse(context.drawBackGround(app, new Canvas(context.getBitmap()), new Rect(0, 0, 60, 80)));
        context.reset();
        // reset clears the background.
        assertNull(context.getBackground());
    }

    @Test
    public void penPointsFollowTheScreenRotation() {
        OnyxMatrix matrix = new OnyxMatrix();
        // With these values, the expected rows fit a 100 by 200 screen: at 90 degrees (10, 20)
        // maps to (100 - 20, 10) = (80, 10).
        matrix.postTranslate(100, 200);
        TouchPoint pen = new TouchPoint(10, 20, 0.5f, 1, 7);
        int[][] expected = {{0, 10, 20}, {90, 80, 10}, {180, 90, 180}, {270, 20, 190}};
        for (int[] row : expected) {
            matrix.postRotate(row[0]);
            // Only x and y change; pressure is kept.
            TouchPoint mapped = matrix.map(pen);
            assertEquals(row[1], mapped.x, 0f);
            assertEquals(row[2], mapped.y, 0f);
            assertEquals(0.5f, mapped.pressure, 0f);
        }
        matrix.postRotate(180);
        // Corners are mapped as they are, not reordered.
        assertEquals(new Rect(90, 180, 70, 160), matrix.mapInPlace(new Rect(10, 20, 30, 40)));
        // The offset is rotated with the point.
        assertEquals(85, matrix.mapWithOffset(pen, 5, 5).x, 0f);
    }

    @Test
    public void storedValuesConvertBothWays() {
        ConverterTouchPointList points = new ConverterTouchPointList();
        Shape shape = stroke(new NormalPencilShape(), 1, 2, 3, 4);
        // Two touch points encode to 48 bytes, 24 per point.
        byte[] bytes = points.getDBValue(shape.getPoints()).getBlob();
        assertEquals(48, bytes.length);
        // The second point decodes back to (3, 4).
        assertEquals(4f, points.getModelValue(new Blob(bytes)).getPoints().get(1).y, 0f);

        NoteResource resource = new NoteResource();
        resource.setUseDocBKGround(true);
        resource.setPageBkGround("p1", BkGroundRes.create().setType(NoteBackgroundType.IMAGE_FILE).setValue("/a.png"));
        ConverterBackground backgrounds = new ConverterBackground();
        // A round trip through the database value must keep the document flag and each page's
        // background.
        NoteBackground stored = backgrounds.getModelValue(backgrounds.getDBValue(resource.buildBackground()));
        assertTrue(stored.isUseDocBKGround());
        assertTrue(BkGroundRes.isImageBkGroundRes(stored.getPageBKGroundMap().get("p1")));
        assertEquals("/a.png", stored.getPageBKGroundMap().get("p1").value);
    }
}
