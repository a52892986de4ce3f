/*
 * Gives display labels for book type keys and for file paths, falling back to the raw key or the
 * file's base name when no label is mapped. Both lookups use static maps that are built lazily on
 * first use, with labels taken from string resources through ResManager. The file-name map can be
 * refilled with updateFileNameMap, while the book map is built once and then only read.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.dataprovider.R;
import com.vallezo.android.sdk.device.EnvironmentUtil;
import com.vallezo.android.sdk.utils.ExportUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ExtensionMap {

    /**
     * Keys are resource strings plus null and the empty string, so resource lookups happen only on
     * the first getExtension call.
     */
    private static Map<String, String> bookExtensionMap;
    private static Map<String, String> fileNameMap;

    /**
     * A key equal to the novel or jeb resource string yields the shared show-extension label; null
     * or "" yields the unknown-type label; any other key, such as "pdf", comes back unchanged.
     */
    public static String getExtension(String key) {
        if (bookExtensionMap == null) {
            bookExtensionMap = new HashMap<>(4);
            bookExtensionMap.put(ResManager.getString(R.string.jd_book_novel), ResManager.getString(R.string.jd_book_show_extension));
            bookExtensionMap.put(ResManager.getString(R.string.jd_book_jeb), ResManager.getString(R.string.jd_book_show_extension));
            // HashMap accepts a null key, so a null argument finds this entry instead of falling
            // through to return null.
            bookExtensionMap.put(null, ResManager.getString(R.string.unknown_file_type));
            bookExtensionMap.put("", ResManager.getString(R.string.unknown_file_type));
        }

        if (bookExtensionMap.containsKey(key)) {
            return bookExtensionMap.get(key);
        }
        return key;
    }

    /**
     * The absolute path is the lookup key, so passing the external storage root returns the
     * external-storage label, while any unmapped file gets FileUtils.getBaseName.
     */
    public static String getFileName(File file) {
        Map<String, String> fileNameMap = getFileNameMap();
        String filePath = file.getAbsolutePath();
        if (fileNameMap.containsKey(file.getAbsolutePath())) {
            return fileNameMap.get(filePath);
        }
        return FileUtils.getBaseName(file);
    }

    public static Map<String, String> getFileNameMap() {
        if (fileNameMap == null) {
            fileNameMap = new HashMap<>(4);
            updateValue();
        }
        return fileNameMap;
    }

    /**
     * Puts every entry again whether or not the map existed, overwriting labels for keys that are
     * still produced; entries whose key has changed since an earlier fill stay in the map.
     */
    public static void updateFileNameMap() {
        if (fileNameMap == null) {
            fileNameMap = new HashMap<>(4);
        }
        updateValue();
    }

    private static void updateValue() {
        // Keys are compared against absolute paths in getFileName, so each entry only matches a
        // file whose absolute path equals it exactly.
        fileNameMap.put(ExportUtils.getNoteDir(), ResManager.getString(R.string.note_show_name));
        fileNameMap.put(ResManager.getString(R.string.note_file_name), ResManager.getString(R.string.note_show_name));
        fileNameMap.put(EnvironmentUtil.getExternalStorageDirectory().getAbsolutePath(), ResManager.getString(R.string.external_storage));
        fileNameMap.put("/mnt", ResManager.getString(R.string.external_storage));
    }
}
