/*
 * Runs the file-system requests through one DataManager on real files inside a JUnit temporary
 * folder, then checks results, files on disk and the Robolectric shadows for the media scanner,
 * content resolver and broadcasts. file writes a UTF-8 text file at a path relative to the folder
 * root, creating parent folders, and returns its full path. The scan and diff test depends on call
 * order: the diff compares the given set of paths against what the earlier scan of the same root
 * found.
 */
package com.vallezo.android.sdk.data.request;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.data.request.data.fs.FileRenameRequest;
import com.vallezo.android.sdk.data.request.data.fs.FileSystemDiffRequest;
import com.vallezo.android.sdk.data.request.data.fs.FileSystemScanRequest;
import com.vallezo.android.sdk.data.request.data.fs.GetFileMd5Request;
import com.vallezo.android.sdk.data.request.data.fs.MediaDeletedFileRemoveRequest;
import com.vallezo.android.sdk.data.request.data.fs.ResetScreenSaverRequest;
import com.vallezo.android.sdk.data.request.data.fs.ResourceVerifyRequest;
import com.vallezo.android.sdk.data.request.data.fs.SetScreenSaverRequest;
import com.vallezo.android.sdk.device.EnvironmentUtil;
import com.vallezo.android.sdk.utils.ApplicationUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static com.vallezo.android.sdk.data.request.Runs.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The file-system requests through a DataManager on real files in a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FileRequestsTest {

    /**
     * Gives each test a fresh folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final DataManager data = new DataManager();
    private final Context context = RuntimeEnvironment.getApplication();

    private String file(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        // Creates parent folders so names such as books/a.epub work.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file.getPath();
    }

    @Test
    public void renameKeepsTheFolderAndUpdatesTheMediaStore() throws Exception {
        // The old file and a second file whose name the second rename will try to take.
        String old = file("a.txt", "x");
        file("taken.txt", "y");
        FileRenameRequest rename = new FileRenameRequest(data, "b.txt").setOldFilePath(old);
        // The rename stays in the old file's folder, keeping a.txt's parent and changing only the
        // name.
        assertNull(run(data, rename));
        assertTrue(rename.isSuccess());
        assertTrue(rename.getNewFile().exists());
        // Both the old and the new path are passed to the media scanner so that the media store
        // drops one and adds the other.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(old, rename.getNewFile().getPath())));
        // Renaming onto the existing taken.txt must fail rather than overwrite it.
        rename = new FileRenameRequest(data, "taken.txt").setOldFilePath(rename.getNewFile().getPath());
        assertNull(run(data, rename));
        assertFalse(rename.isSuccess());
    }

    @Test
    public void scanThenDiffTellsAddedAndRemovedFiles() throws Exception {
        String root = folder.getRoot().getPath();
        // Only this file should be found: notes.txt is filtered out by extension and .hidden.epub
        // is hidden.
        String book = file("books/a.epub", "1");
        file("books/notes.txt", "2");
        file("books/.hidden.epub", "3");
        // The extension filter is given without a dot.
        FileSystemScanRequest scan = new FileSystemScanRequest(data, root, Collections.singletonList(root), true)
                .setExtensionFilterSet(new HashSet<>(Collections.singletonList("epub")));
        assertNull(run(data, scan));
        assertEquals(Collections.singleton(book), scan.getResult());

        // Current state for the diff: b.epub is new and a.epub, found by the scan above, is gone.
        HashSet<String> now = new HashSet<>(Collections.singletonList(root + "/books/b.epub"));
        FileSystemDiffRequest diff = new FileSystemDiffRequest(data, root, now);
        assertNull(run(data, diff));
        assertEquals(now, diff.getAdded());
        assertEquals(Collections.singleton(book), diff.getRemoved());
    }

    @Test
    public void md5AndMediaStoreRemoval() throws Exception {
        GetFileMd5Request md5 = new GetFileMd5Request(data, file("abc.txt", "abc"));
        assertNull(run(data, md5));
        // The MD5 of the three bytes, as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.getMd5());

        // A mutable list, since the request empties it.
        List<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.mp3", "/sdcard/b.jpg"));
        assertNull(run(data, new MediaDeletedFileRemoveRequest(data, paths)));
        assertTrue(paths.isEmpty());
        // Deletes go to the audio store for the mp3 and the image store for the jpg, in list
        // order.
        assertEquals(Arrays.asList(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                shadowOf(context.getContentResolver()).getDeletedUris());
    }

    @Test
    public void screenSaverIsMadeBlackAndWhiteThenReset() throws Exception {
        Bitmap origin = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        // A dark grey image, which the request must turn into black.
        origin.eraseColor(Color.DKGRAY);
        File originFile = new File(folder.getRoot(), "origin.png");
        try (FileOutputStream out = new FileOutputStream(originFile)) {
            origin.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String saverPath = folder.getRoot().getPath() + "/saver";
        SetScreenSaverRequest set = new SetScreenSaverRequest(data, originFile.getPath()).setScreenSaverPath(saverPath);
        // Two file names; the check below reads the second.
        set.setScreenSaverFile(Arrays.asList("standby-1.png", "standby-2.png"));
        set.setScreenSaverFileFormat(".png");
        // The 90-degree rotation swaps the sides, so the saved image is height wide and width tall
        // against the display.
        set.setScreenSaverRotateDegrees(90);
        assertNull(run(data, set));
        Bitmap saved = BitmapFactory.decodeFile(saverPath + "/standby-2.png");
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        assertEquals(height, saved.getWidth());
        assertEquals(width, saved.getHeight());
        // Dark grey comes out as pure black.
        assertEquals(Color.BLACK, saved.getPixel(5, 5));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent tells listeners that the standby picture changed.
        assertEquals("update_standby_pic", sent.get(sent.size() - 1).getAction());

        ResetScreenSaverRequest reset = new ResetScreenSaverRequest(data);
        reset.setScreenSaverPath(saverPath);
        assertNull(run(data, reset));
        assertTrue(reset.isResetSuccessful());
        // Reset removes the whole screen-saver folder.
        assertFalse(new File(saverPath).exists());
    }

    @Test
    public void resourcesAreVerifiedByTheirFiles() throws Exception {
        Map<String, List<String>> verify = new HashMap<>();
        // Paths outside external storage are taken under it.
        File dict = new File(EnvironmentUtil.getExternalStorageDirectory(), "dict/en.dict");
        dict.getParentFile().mkdirs();
        Files.write(dict.toPath(), new byte[]{1});
        // Each tag maps to the paths that must exist for it; dict exists under external storage,
        // fonts does not.
        verify.put("dict", Collections.singletonList("dict"));
        verify.put("fonts", Collections.singletonList("fonts"));
        ResourceVerifyRequest request = new ResourceVerifyRequest(data, verify);
        assertNull(run(data, request));
        // Only the tag with a missing file stays unverified.
        assertEquals(Collections.singleton("fonts"), request.getUnVerifyTagSet());
        // A verified tag is also recorded as such for the app.
        assertTrue(ApplicationUtil.isResourceVerified(context, "dict"));
    }
}
