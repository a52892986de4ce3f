/*
 * Each test starts by initializing FlowManager, then saves shapes through a NotePage or a
 * handwriting page and reads them back through new objects so the values come from the database.
 * openDocument gives a document "doc" with pages p0 and p1, and stroke fills a shape's points from
 * x,y pairs. The tests cover saving page shapes with a resource and a transform, keeping unsaved
 * shapes pending when a write fails, and handwriting words with placements that point at them. The
 * last test lays handwritten words out in lines and searches typed and handwritten text together.
 */
package com.vallezo.android.sdk.scribble;

import android.app.Application;
import android.graphics.Matrix;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.Block;
import com.vallezo.android.sdk.scribble.data.NewShapeDataProvider;
import com.vallezo.android.sdk.scribble.data.NewShapeDatabase;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NoteDocument;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.data.ResourceDataProvider;
import com.vallezo.android.sdk.scribble.data.SearchResult;
import com.vallezo.android.sdk.scribble.data.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDocumentHelper;
import com.vallezo.android.sdk.scribble.hwr.HWRLayoutConfig;
import com.vallezo.android.sdk.scribble.hwr.HWRModelProvider;
import com.vallezo.android.sdk.scribble.hwr.HWRPage;
import com.vallezo.android.sdk.scribble.hwr.HWRSearcher;
import com.vallezo.android.sdk.scribble.shape.EditTextShape;
import com.vallezo.android.sdk.scribble.shape.ImageShape;
import com.vallezo.android.sdk.scribble.shape.NormalPencilShape;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.BlockUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Shapes kept per page, handwriting pages, and the search over both.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteShapesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FlowManager.init(app);
    }

    /**
     * Page p1 is second in the list, which is why the search below reports page index 1 for it.
     */
    private static NoteDocument openDocument() {
        NoteModel note = NoteModel.createDocument("doc", null, "Doc");
        note.getPageNameList().add("p0");
        note.getPageNameList().add("p1");
        NoteDocument document = new NoteDocument();
        document.open(note);
        return document;
    }

    /**
     * Takes values in x,y pairs, so it needs an even count; an odd one would make xy[i + 1] read
     * past the array. Each point gets pressure and size 1, and its array index as the time.
     */
    static Shape stroke(Shape shape, float... xy) {
        TouchPointList points = new TouchPointList(xy.length / 2);
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new TouchPoint(xy[i], xy[i + 1], 1, 1, i));
        }
        shape.setPoints(points);
        return shape;
    }

    @Test
    public void pageShapesAreSavedAndLoadedWithTheirResource() throws Exception {
        // The resource is stored on its own first, and it is looked up again by its local path.
        ResourceModel picture = new ResourceModel();
        picture.setUniqueId("r1");
        picture.setLocalPath("/sdcard/a.png");
        picture.save();
        assertEquals("r1", ResourceDataProvider.loadImageResource("/sdcard/a.png").getUniqueId());

        NotePage page = openDocument().getNotePage(app, "p1");
        // The page is loaded before shapes are added to it.
        page.ensurePageLoaded(app);
        Shape pencil = stroke(new NormalPencilShape(), 10, 10, 20, 15, 30, 30);
        // A shift of 5 in x moves the leftmost point from 10 to 15, which is the bounding left
        // checked after reload.
        Matrix move = new Matrix();
        move.setTranslate(5, 0);
        pencil.postConcat(move);
        Shape text = stroke(new EditTextShape(), 0, 40, 100, 60);
        text.setText("Buy milk");
        text.setTextStyle(new ShapeTextStyle().setTextSize(20));
        Shape image = stroke(new ImageShape(), 0, 0, 50, 50);
        image.setResource(picture);
        page.addShapeList(Arrays.asList(pencil, text, image));
        assertTrue(page.savePage(app));

        // A new document and page make the shapes come from the database rather than memory.
        NotePage reloaded = openDocument().getNotePage(app, "p1");
        reloaded.ensurePageLoaded(app);
        List<Shape> shapes = reloaded.getShapeList();
        assertEquals(3, shapes.size());
        assertEquals(3, shapes.get(0).getPoints().size());
        assertEquals(15f, shapes.get(0).getBoundingRect().left, 0f);
        assertEquals("Buy milk", shapes.get(1).getText());
        // The reloaded text shape reports type 16.
        assertEquals(16, shapes.get(1).getType());
        assertEquals("/sdcard/a.png", shapes.get(2).getResource().localPath);
        assertEquals(1, NewShapeDataProvider.shapeTextSearch("%MILK%").size());

        // After removing the pencil and saving, two shapes remain stored for doc and p1.
        reloaded.removeShapeList(Collections.singletonList(shapes.get(0)));
        reloaded.savePage(app);
        assertEquals(2, NewShapeDataProvider.loadShapeList(app, "doc", "p1", null).size());

        // The latch lets the test wait for the background save's callback; await returns false
        // after 5 seconds without it, failing the assertion.
        final CountDownLatch saved = new CountDownLatch(1);
        // The copy is built from a stored model and gets a new shape id and page, so it is stored
        // as a separate row.
        NewShapeModel copy = new NewShapeModel(NewShapeDataProvider.loadShapeList("doc").get(0));
        copy.setShapeUniqueId("copy");
        copy.setPageUniqueId("p2");
        NewShapeDataProvider.saveShapeListInBackground(app, Collections.singletonList(copy),
                new NewShapeDataProvider.DataProviderCallback() {
                    @Override
                    public void finished() {
                        saved.countDown();
                    }
                });
        assertTrue(saved.await(5, TimeUnit.SECONDS));
        // The copy keeps the text, so it is found too.
        assertEquals(2, NewShapeDataProvider.shapeTextSearch("%milk%").size());
    }

    @Test
    public void aNotePageWhoseShapesFailToSaveKeepsThemPending() {
        NotePage page = openDocument().getNotePage(app, "p1");
        page.ensurePageLoaded(app);
        Shape pencil = stroke(new NormalPencilShape(), 10, 10, 20, 15);
        page.addShape(pencil);
        // Dropping the table makes the page's write fail.
        FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase().execSQL("DROP TABLE NewShapeModel");
        assertFalse(page.savePage(app));
        // The failed shape stays in the new-shape map under its unique id, so a later save can
        // retry it.
        assertEquals(Collections.singleton(pencil.getShapeUniqueId()), page.getNewAddedShapeMap().keySet());
    }

    /**
     * Builds a text shape linked by group id to a handwritten word's strokes, with the given text
     * and hwrType.
     */
    private static Shape word(String groupId, String text, int hwrType) {
        Shape shape = stroke(new EditTextShape(), 0, 0, 10, 10);
        shape.setGroupId(groupId);
        shape.setText(text);
        shape.setHwrType(hwrType);
        return shape;
    }

    @Test
    public void handwritingPageKeepsWordsAndPlaces() {
        HWRDocumentHelper helper = new HWRDocumentHelper();
        helper.open("doc");
        HWRPage page = helper.getHWRPage("p1");
        // hello is a word of type 0, while place has no text and type 5, and both are given place
        // id g9.
        Shape hello = word("g1", "hello", 0);
        Shape place = word("g9", null, 5);
        page.addShape(hello);
        page.addShape(place);
        page.setShapePlaceId(hello.getShapeUniqueId(), "g9");
        page.setShapePlaceId(place.getShapeUniqueId(), "g9");
        helper.save(app);

        HWRDocumentHelper reopened = new HWRDocumentHelper();
        reopened.open("doc");
        HWRPage loaded = reopened.getHWRPage("p1");
        assertEquals("hello", loaded.getHWRTextShapes().get(0).getText());
        // Nothing has changed since the load, so no placement change is reported.
        assertTrue(!loaded.checkPlacementChange());
        // Removing the word's strokes clears the placement that pointed at it.
        loaded.removeHWRShape(loaded.getHWRTextShapes().get(0));
        // The placement's place id is now null.
        assertNull(loaded.getHWRPlacementShapes().get(0).getPlaceId());
        reopened.save(app);
        // Only the placement shape stays stored for p1, and the word's data can no longer be found
        // by its text.
        assertEquals(1, HWRModelProvider.loadHWRShapeList("p1").size());
        assertTrue(HWRModelProvider.hwrDataSearch("hello").isEmpty());
    }

    @Test
    public void aHandwritingPageWhoseWordsFailToSaveKeepsThemPending() {
        HWRDocumentHelper helper = new HWRDocumentHelper();
        helper.open("doc");
        HWRPage page = helper.getHWRPage("p1");
        Shape hello = word("g1", "hello", 0);
        page.addShape(hello);
        // Writes of the words' data fail; the table stays, so the removals after the writes still run.
        FlowManager.getDatabase(NewShapeDatabase.class).getWritableDatabase().execSQL(
                "CREATE TRIGGER full BEFORE INSERT ON HWRDataModel BEGIN SELECT RAISE(ABORT, 'disk full'); END");
        // The save fails, and the word stays in the new-shape map under its unique id.
        assertFalse(page.savePage(app));
        assertEquals(Collections.singleton(hello.getShapeUniqueId()), page.getNewAddedShapeMap().keySet());
    }

    @Test
    public void searchFindsTypedTextAndHandwrittenWordsLaidOutInLines() {
        NoteDocument document = openDocument();
        NotePage notePage = document.getNotePage(app, "p1");
        notePage.ensurePageLoaded(app);
        // The strokes of three handwritten words: two on one line, one below.
        notePage.addShape(group(stroke(new NormalPencilShape(), 10, 10, 40, 30), "g1"));
        notePage.addShape(group(stroke(new NormalPencilShape(), 50, 12, 90, 28), "g2"));
        notePage.addShape(group(stroke(new NormalPencilShape(), 12, 60, 60, 80), "g3"));
        Shape typed = stroke(new EditTextShape(), 0, 100, 200, 120);
        typed.setText("Say hello world");
        notePage.addShape(typed);
        notePage.savePage(app);
        HWRDocumentHelper helper = new HWRDocumentHelper();
        helper.open("doc");
        HWRPage hwrPage = helper.getHWRPage("p1");
        // Each word shares a group id with the strokes it was read from.
        hwrPage.addShapeList(Arrays.asList(word("g1", "hello", 0), word("g2", "world", 0), word("g3", "again", 0)));
        helper.save(app);

        Block block = BlockUtils.alignPageShapes(notePage, hwrPage, new HWRLayoutConfig());
        assertEquals(2, block.getLines().size());
        // Words on one line are joined with a space, while generateText joins the lines with
        // nothing between them, giving "hello worldagain".
        assertEquals("hello world", block.getLines().get(0).getLineText());
        assertEquals("hello worldagain", block.generateText());

        HWRSearcher searcher = new HWRSearcher().setSearchContent("hello world").setNoteDocument(openDocument())
                .setHwrDocument(new HWRDocumentHelper().getDocument()).setAppContent(app)
                .setLayoutConfig(new HWRLayoutConfig());
        searcher.execute();
        List<SearchResult> results = searcher.getSearchResults();
        // The typed match comes first, with the text before it as its prefix and its page's index.
        assertEquals(2, results.size());
        assertEquals("Say ", results.get(0).getPrefix());
        assertEquals(typed.getShapeUniqueId(), results.get(0).getHighlightTextShapeId());
        assertEquals(1, results.get(0).getPageIndex());
        // The handwritten match highlights both word groups, and its suffix is empty since "world"
        // ends the line.
        assertEquals(Arrays.asList("g1", "g2"), results.get(1).getHighlightGroupIds());
        assertEquals("", results.get(1).getSuffix());
    }

    private static Shape group(Shape shape, String groupId) {
        shape.setGroupId(groupId);
        return shape;
    }
}
