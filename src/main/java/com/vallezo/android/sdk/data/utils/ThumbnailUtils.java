package com.vallezo.android.sdk.data.utils;

import android.graphics.Bitmap;

import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ThumbnailUtils {

    /**
     * Writes the bitmap as a PNG, making the folder; false when it can't be written.
     */
    public static boolean writeBitmapToThumbnailFile(File file, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }
}
