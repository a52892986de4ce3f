/*
 * Each test here initializes FlowManager before touching a provider or a note, because the
 * providers and NoteModel read and write through DBFlow. The first two tests run the same
 * libraryJob scenario against a local and a content-provider-backed provider. It builds a small
 * tree, checks listing, ancestry, name checks, moving, renaming, title search and config items,
 * and then each test checks what removing a library does for its kind of provider. The last test
 * writes two SQLite files by hand at older schema versions and lets FlowManager.init open them,
 * then checks that old rows load and that fields added since then can be saved.
 */
package com.vallezo.android.sdk.scribble;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRModelProvider;
import com.vallezo.android.sdk.scribble.provider.LocalNoteProvider;
import com.vallezo.android.sdk.scribble.provider.NoteProviderBase;
import com.vallezo.android.sdk.scribble.provider.RemoteNoteProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The note library tree, kept locally and through the note content providers, and the note
 * databases opened over older versions.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteLibraryTest {

    @Test
    public void localLibraryCreatesListsMovesRenamesAndDeletes() {
        FlowManager.init(RuntimeEnvironment.getApplication());
        // The provider is the one NoteDataManager hands back when built over a LocalNoteProvider,
        // not the LocalNoteProvider itself.
        NoteProviderBase provider = new NoteDataManager(new LocalNoteProvider()).getNoteProvider();
        libraryJob(provider);
        // Removing a library takes its direct children with it, not deeper ones.
        provider.removeNote(provider.loadNote("work"));
        // libraryJob moved memo to the root, so the four notes are work, old, plan and memo;
        // removing work also drops old and plan, leaving memo alone.
        assertNull(provider.loadNote("plan"));
        assertEquals(1, provider.loadAllNoteList().size());
    }

    @Test
    public void remoteLibraryGoesThroughTheContentProviders() {
        FlowManager.init(RuntimeEnvironment.getApplication());
        NoteProviderBase provider = new RemoteNoteProvider();
        libraryJob(provider);
        // Saving a new model under an existing uniqueId updates that note.
        NoteModel again = NoteModel.createDocument("plan", "work", "Plan v2");
        // The uniqueId "plan" is reused, so the count below stays at the four notes libraryJob
        // made.
        provider.saveNote(again);
        assertEquals("Plan v2", provider.loadNote("plan").getTitle());
        assertEquals(4, provider.loadAllNoteList().size());
        // Through the provider only the note itself is removed.
        provider.removeNote(provider.loadNote("work"));
        // Only work goes; old, plan and memo stay, so three notes remain.
        assertNull(provider.loadNote("work"));
        assertEquals(3, provider.loadAllNoteList().size());
    }

    /**
     * The tree is work at the root, with library old and document plan under it, and document memo
     * under old, so memo is two levels below work.
     */
    private void libraryJob(NoteProviderBase provider) {
        provider.createLibrary("work", null, "Work");
        provider.createLibrary("old", "work", "Old");
        provider.saveNote(NoteModel.createDocument("plan", "work", "Plan"));
        provider.saveNote(NoteModel.createDocument("memo", "old", "Memo"));

        List<NoteModel> children = provider.loadNoteList("work");
        // Libraries before documents.
        assertEquals("old", children.get(0).getUniqueId());
        assertEquals("plan", children.get(1).getUniqueId());
        // Root notes were created with a null parent and are listed with an empty parent id; only
        // work is at the root here.
        assertEquals(1, provider.loadNoteList("").size());
        // The documents are plan and memo, and the libraries are work and old.
        assertEquals(2, provider.loadAllDocList().size());
        assertEquals(2, provider.loadAllLibraryList().size());
        // memo sits in old, which sits in work, so the check follows the chain upward past its
        // direct parent.
        assertTrue(provider.isChildLibrary("memo", "work"));
        // The reverse direction fails: work is the ancestor, not the descendant.
        assertFalse(provider.isChildLibrary("work", "old"));
        // A title "Plan" exists in work but not in old.
        assertTrue(provider.checkNoteNameRepeat("work", "Plan", 1));
        assertFalse(provider.checkNoteNameRepeat("old", "Plan", 1));

        // Moving to a null parent puts memo at the root, so the root list below holds work and
        // memo.
        assertTrue(provider.moveNote("memo", null));
        provider.renameNote("memo", "Shopping memo");
        // The pattern keeps SQL LIKE wildcards and is upper case, yet it matches the renamed title
        // "Shopping memo".
        assertEquals(Collections.singletonList("memo"), ids(provider.noteSearchByTitle("%SHOPPING%")));
        assertEquals(2, provider.loadNoteList("").size());

        provider.addConfigItem(ConfigKeyValueItem.create("pen", 3));
        // A second item under the same key replaces the first, and the value is read back as the
        // string "5".
        provider.addConfigItem(ConfigKeyValueItem.create("pen", 5));
        assertEquals("5", provider.loadConfigItem("pen").value);
    }

    /**
     * Keeps the notes' order, so the comparison checks order as well as membership.
     */
    private static List<String> ids(List<NoteModel> notes) {
        List<String> ids = new ArrayList<>();
        for (NoteModel note : notes) {
            ids.add(note.getUniqueId());
        }
        return ids;
    }

    @Test
    public void olderNoteDatabasesAreMigrated() {
        Application app = RuntimeEnvironment.getApplication();
        // The shape database is left at version 1 with NewShapeModel and HWRDataModel tables, and
        // one handwriting row whose hwrResult is "old".
        SQLiteDatabase shapes = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("NewShapeDatabase.db"), null);
        shapes.execSQL("CREATE TABLE `NewShapeModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shapeUniqueId` TEXT UNIQUE ON CONFLICT FAIL, `createdAt` INTEGER, `updatedAt` INTEGER, `documentUniqueId` TEXT, `pageUniqueId` TEXT, `subPageName` TEXT, `appId` TEXT, `pageOriginWidth` INTEGER, `pageOriginHeight` INTEGER, `color` INTEGER, `thickness` REAL, `zorder` INTEGER, `points` BLOB, `boundingRect` TEXT, `shapeType` INTEGER, `extraAttributes` TEXT, `groupId` TEXT, `layoutType` INTEGER, `orientation` REAL, `rotationPointXCoordinate` REAL, `rotationPointYCoordinate` REAL)");
        shapes.execSQL("CREATE TABLE `HWRDataModel`(`uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `groupId` TEXT, `pageUniqueId` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `hwrResult` TEXT, `candidates` TEXT, `boundingRect` TEXT, `extraAttributes` TEXT, PRIMARY KEY(`uniqueId`))");
        shapes.execSQL("INSERT INTO `HWRDataModel`(`uniqueId`, `groupId`, `hwrResult`) VALUES ('d1', 'g1', 'old')");
        shapes.setVersion(1);
        shapes.close();
        // The note database is left at version 13 with a single note, n1.
        SQLiteDatabase notes = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ShapeDatabase.db"), null);
        notes.execSQL("CREATE TABLE `NoteModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `createdAt` INTEGER, `updatedAt` INTEGER, `uniqueId` TEXT UNIQUE ON CONFLICT FAIL, `parentUniqueId` TEXT, `subPageName` TEXT, `title` TEXT, `extraAttributes` TEXT, `type` INTEGER, `strokeWidth` REAL, `eraserWidth` REAL, `noteBackground` TEXT, `strokeColor` INTEGER, `currentShapeType` INTEGER, `background` INTEGER, `lineLayoutBackground` INTEGER, `position` INTEGER, `pageNameList` TEXT, `pageOriginWidth` REAL, `pageOriginHeight` REAL, `source` TEXT, `asyncStatus` INTEGER, `encryptionType` INTEGER, `digest` TEXT)");
        notes.execSQL("INSERT INTO `NoteModel`(`uniqueId`, `title`, `type`, `encryptionType`) VALUES ('n1', 'Old note', 1, 7)");
        notes.setVersion(13);
        notes.close();

        // Opening the databases here upgrades both files from the versions stored above.
        FlowManager.init(app);
        // The row is found by the text in its hwrResult.
        HWRDataModel data = HWRModelProvider.hwrDataSearch("old").get(0);
        data.setPlaceId("p1");
        data.setEditText("new");
        // This save sets placeId and editText, which the hand-made HWRDataModel table lacked, so
        // it only succeeds once the upgrade has added those columns.
        assertTrue(HWRModelProvider.saveHWRDataList(Collections.singletonList(data)));
        assertEquals("new", HWRModelProvider.hwrDataSearch("old").get(0).getEditText());
        // Migration 14 adds the association columns, 15 resets the types to 0.
        NoteModel note = new LocalNoteProvider().loadNote("n1");
        assertEquals("Old note", note.getTitle());
        // A fresh provider reads the saved parent back from the upgraded table.
        note.setParentUniqueId("lib");
        note.save();
        assertEquals("lib", new LocalNoteProvider().loadNote("n1").getParentUniqueId());
    }
}
