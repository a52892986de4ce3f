/*
 * Removes MediaStore rows for files given by path. Each row is matched on its _data column in the
 * audio, video or images table, chosen from the path's extension. The whole list is handled in one
 * pass and then emptied.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import android.content.ContentResolver;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.MimeTypeUtils;

import java.util.List;
import java.util.Locale;

/**
 * Remove deleted media file from media store.
 */
public class MediaDeletedFileRemoveRequest extends BaseFSRequest {

    private List<String> targetPaths;

    public MediaDeletedFileRemoveRequest(DataManager dataManager, List<String> targetPathList) {
        super(dataManager);
        targetPaths = targetPathList;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        deleteMediaFiles();
    }

    /**
     * A null or empty list returns at once. Each path has its own try block, so a failing delete
     * is printed and the loop goes on to the next path.
     */
    private void deleteMediaFiles() {
        if (CollectionUtils.isNullOrEmpty(targetPaths)) {
            return;
        }
        ContentResolver cr = getContext().getContentResolver();
        for (String path : targetPaths) {
            try {
                String ext = FileUtils.getFileExtension(path);
                // Audio extensions go to the audio table, video extensions to the video table;
                // every other extension goes to the images table.
                if (MimeTypeUtils.isAudioFile(ext)) {
                    cr.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
                } else if (ext != null && String.valueOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT))).startsWith("video/")) {
                    cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
                } else {
                    cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is the list given to the constructor, not a copy, so the caller's list is emptied
        // too.
        targetPaths.clear();
    }
}
