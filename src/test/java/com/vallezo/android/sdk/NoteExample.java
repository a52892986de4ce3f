/*
 * Initializes DBFlow, then creates a library and a note with one page name through
 * LocalNoteProvider. It opens the note as a NoteDocument, adds an EditTextShape to its page and
 * saves the page. It then looks notes up by a title pattern, loading each one's parent, and runs
 * an HWRSearcher over the document for a word, printing the page and surrounding text of each
 * match. FlowManager.init must run before any provider call.
 */
package com.vallezo.android.sdk;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.scribble.NoteDataManager;
import com.vallezo.android.sdk.scribble.data.NoteDocument;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.data.SearchResult;
import com.vallezo.android.sdk.scribble.data.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.hwr.HWRDocumentHelper;
import com.vallezo.android.sdk.scribble.hwr.HWRLayoutConfig;
import com.vallezo.android.sdk.scribble.hwr.HWRSearcher;
import com.vallezo.android.sdk.scribble.provider.LocalNoteProvider;
import com.vallezo.android.sdk.scribble.shape.EditTextShape;
import com.vallezo.android.sdk.scribble.shape.Shape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's SDK example, note part (not a test of the suite): a caller files a note in a
 * library, writes a line of text on its first page, saves it, then finds the note by its title
 * and the words by a search, and prints what it finds.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteExample {

    @Test
    public void noteSavedAndFound() {
        Application app = RuntimeEnvironment.getApplication();
        FlowManager.init(app);
        NoteDataManager manager = new NoteDataManager(new LocalNoteProvider());

        // The library gets the id "lib-1", which the note names as its parent, so the title search
        // can load that library back for each found note.
        manager.getNoteProvider().createLibrary("lib-1", null, "Errands");
        NoteModel note = NoteModel.createDocument("note-1", "lib-1", "Shopping list");
        // The page name is added before saveNote so that the stored note lists the page that
        // getNotePage opens later.
        note.getPageNameList().add("page-1");
        manager.getNoteProvider().saveNote(note);

        NoteDocument document = new NoteDocument();
        document.open(note);
        NotePage page = document.getNotePage(app, "page-1");
        // The page is loaded before addShape so that the new shape joins the existing page
        // content, and savePage writes both.
        page.ensurePageLoaded(app);
        Shape line = new EditTextShape();
        // The down and up points span the shape from 20,40 to 300,70.
        line.onDown(null, new TouchPoint(20, 40, 1, 1, 0));
        line.onUp(null, new TouchPoint(300, 70, 1, 1, 1));
        line.setText("Milk, bread and two lemons");
        line.setTextStyle(new ShapeTextStyle().setTextSize(24));
        page.addShape(line);
        page.savePage(app);

        // The % on both ends is a LIKE wildcard, so any title containing "shopping" matches.
        // "Shopping list" matches because SQLite's LIKE ignores case for ASCII letters.
        for (NoteModel found : manager.getNoteProvider().noteSearchByTitle("%shopping%")) {
            System.out.println("Note found by title: " + found.getTitle() + " (" + found.getUniqueId()
                    + ") in library " + manager.getNoteProvider().loadNote(found.getParentUniqueId()).getTitle());
        }
        // Each setter returns the searcher, so the search term, note document, handwriting
        // document, context and layout config are all set before execute.
        HWRSearcher searcher = new HWRSearcher().setSearchContent("bread").setNoteDocument(document)
                .setHwrDocument(new HWRDocumentHelper().getDocument()).setAppContent(app)
                .setLayoutConfig(new HWRLayoutConfig());
        searcher.execute();
        for (SearchResult result : searcher.getSearchResults()) {
            // The +1 prints the page index counted from one, and the matched word is bracketed
            // between its prefix and suffix.
            System.out.println("Found on page " + (result.getPageIndex() + 1) + ": \"" + result.getPrefix()
                    + "[" + result.getSearch() + "]" + result.getSuffix() + "\"");
        }
    }
}
