package com.vallezo.android.sdk.utils;

import com.vallezo.android.sdk.data.model.common.PictureTypeConstant;

import java.io.Closeable;
import java.io.File;
import java.util.Locale;

public class FileUtils {

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * The name after the last '/', e.g. "book.epub" for "/sdcard/book.epub".
     */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /**
     * The name without its extension, e.g. "book" for "/sdcard/book.epub".
     */
    public static String getBaseName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getBaseName(File file) {
        return getBaseName(file.getAbsolutePath());
    }

    /**
     * The text after the name's last '.', as written; "" when there is none.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "";
    }

    /**
     * An image by its extension (PictureTypeConstant), in any case.
     */
    public static boolean isImageFile(String path) {
        return path != null && PictureTypeConstant.getDefaultFilesType()
                .contains(getFileExtension(path).toUpperCase(Locale.ROOT));
    }

    public static boolean isPdfFile(String path) {
        return path != null && "pdf".equalsIgnoreCase(getFileExtension(path));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
