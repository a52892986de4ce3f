/*
 * Tests small data utilities one at a time: the progress-reporting upload body, deleting all
 * stored data of a book by path, building and parsing the tab intent, and the default query sort.
 * Each test sets up its own state; the delete test initialises DBFlow and inserts rows through the
 * content providers before calling the utility, then checks that every table is empty again.
 */
package com.vallezo.android.sdk.data.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.vallezo.android.sdk.data.db.OnyxDataBaseContentProvider;
import com.vallezo.android.sdk.data.db.table.OnyxAnnotationProvider;
import com.vallezo.android.sdk.data.db.table.OnyxBookmarkProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data utils: upload progress, deleting a book's data, the tab intent and the query defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void progressBodyReportsBeforeEachChunkThenFinishOrError() throws Exception {
        // Records callbacks as strings in call order, so one list shows both the percentages and
        // the end events.
        final List<String> calls = new ArrayList<>();
        ProgressRequestBody.UploadCallbacks callbacks = new ProgressRequestBody.UploadCallbacks() {
            public void onProgressUpdate(int percentage) {
                calls.add(String.valueOf(percentage));
            }

            public void onError() {
                calls.add("error");
            }

            public void onFinish() {
                calls.add("finish");
            }
        };
        File file = File.createTempFile("upload", ".bin");
        // 4096 bytes, written in two chunks, giving reports of 0 and 50 before them.
        Files.write(file.toPath(), new byte[4096]);
        Buffer sink = new Buffer();
        // Writes the whole file into an in-memory sink.
        new ProgressRequestBody(file, "application/octet-stream", callbacks).writeTo(sink);
        // An empty file leads to onError instead of progress and finish.
        new ProgressRequestBody(File.createTempFile("empty", ".bin"), "form-data", callbacks).writeTo(new Buffer());
        // Callbacks are posted to the main looper, so it must be run before they are seen.
        ShadowLooper.idleMainLooper();
        assertEquals(4096, sink.size());
        // Progress comes before each chunk, so 100 is never reported; finish follows, then the
        // empty body's error.
        assertEquals(Arrays.asList("0", "50", "finish", "error"), calls);
    }

    @Test
    public void deleteBookDataRemovesItsNotesAnnotationsBookmarksAndMetadata() {
        FlowManager.init(context);
        Uri metadata = OnyxDataBaseContentProvider.buildCommonUri("Metadata");
        ContentValues book = new ContentValues();
        // The metadata row ties the path to the hash h1, which the annotation and bookmark rows
        // use as their idString.
        book.put("nativeAbsolutePath", "/sdcard/a.epub");
        book.put("hashTag", "h1");
        context.getContentResolver().insert(metadata, book);
        for (Uri uri : new Uri[]{OnyxAnnotationProvider.CONTENT_URI, OnyxBookmarkProvider.CONTENT_URI}) {
            ContentValues mark = new ContentValues();
            mark.put("idString", "h1");
            context.getContentResolver().insert(uri, mark);
        }
        // Deleting by path must also find the rows keyed by the book's hash.
        ReaderDBUtils.deleteBookData(context, "/sdcard/a.epub");
        for (Uri uri : new Uri[]{metadata, OnyxAnnotationProvider.CONTENT_URI, OnyxBookmarkProvider.CONTENT_URI}) {
            assertEquals(0, context.getContentResolver().query(uri, null, null, null, null).getCount());
        }
        // The note document and shape tables are cleared through delete calls on their URIs.
        assertTrue(shadowOf(context.getContentResolver()).getDeletedUris().containsAll(
                Arrays.asList(ReaderDBUtils.READER_NOTE_DOCUMENT_URI, ReaderDBUtils.READER_NOTE_SHAPE_URI)));
    }

    @Test
    public void tabIntentOpensTheMainActivityWithItsData() {
        // A started activity to launch from, so the next started intent can be read from its
        // shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabIntentHelper.startActivity(activity, new TabIntentHelper.TabIntentData()
                .setAction(TabIntentHelper.TabAction.OPEN_NOTE).setJumpPath("/notes").setIntentFlag(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabIntentHelper.ACTIVITY_NAME, intent.getComponent().getClassName());
        // Only the given flag is set on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        TabIntentHelper.TabIntentData data = TabIntentHelper.parseIntent(intent);
        assertEquals(TabIntentHelper.TabAction.OPEN_NOTE, data.action);
        assertEquals("/notes", data.jumpPath);
        // An intent with no tab data parses to NOTHING.
        assertEquals(TabIntentHelper.TabAction.NOTHING, TabIntentHelper.parseIntent(new Intent()).action);
    }

    @Test
    public void queriesSortByCreationFirst() {
        assertEquals("createdAt", QueryUtils.defaultSortBy());
        assertEquals("name", QueryUtils.sortByName());
        assertTrue(QueryUtils.defaultSortOrder());
    }
}
