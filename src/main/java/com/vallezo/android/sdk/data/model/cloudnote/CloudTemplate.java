/*
 * A template record with metadata and one downloadable file, plus local fields for whether it
 * exists and its download progress.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import com.vallezo.android.sdk.utils.FileUtils;

import java.util.Date;

public class CloudTemplate {
    public String id;
    public String title;
    public String dpiW;
    public String dpiH;
    public Date createdAt;
    public Date updatedAt;
    public File file;

    public boolean exist = false;
    public double progress = 0.00;

    /**
     * Builds a save name from the id, a dot and whatever FileUtils.getFileExtension returns for
     * the file URL. Without a file it returns an empty string.
     */
    public String getSavePathTitle() {
        if (null == file) {
            return "";
        }
        String extension = FileUtils.getFileExtension(file.url);
        return id + "." + extension;
    }

    public static class File {
        public String url;
        public String md5;
        public long size;
        public String minetype;
    }
}
