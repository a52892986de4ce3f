package com.vallezo.android.sdk.utils;

import com.vallezo.android.sdk.data.model.common.PictureTypeConstant;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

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

    /**
     * The MD5 of the whole file, as 32 lower-case hex digits.
     */
    public static String computeFullMD5Checksum(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        } finally {
            closeQuietly(in);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
        }
        return hex.toString();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path), false);
    }

    /**
     * Deletes the file, or the folder with everything in it when recursive; true when it is gone.
     */
    public static boolean deleteFile(File file, boolean recursive) {
        if (recursive && file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    public static void collectFiles(String path, Set<String> extensionFilter, boolean recursive, List<String> out) {
        collectFiles(path, extensionFilter, recursive, out, false);
    }

    /**
     * Adds to out the absolute paths of the files at path (the file itself, or the files in the
     * folder, and with recursive in its sub-folders) whose extension is in the filter (any when the
     * filter is null or empty, matched in any case); with ignoreHidden, names starting with '.' are
     * left out.
     */
    public static void collectFiles(String path, Set<String> extensionFilter, boolean recursive, Collection<String> out, boolean ignoreHidden) {
        File file = new File(path);
        if (!file.exists() || (ignoreHidden && file.isHidden())) {
            return;
        }
        if (file.isFile()) {
            if (extensionFilter == null || extensionFilter.isEmpty() || containsIgnoreCase(extensionFilter, getFileExtension(path))) {
                out.add(file.getAbsolutePath());
            }
            return;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isFile() || recursive) {
                collectFiles(child.getAbsolutePath(), extensionFilter, recursive, out, ignoreHidden);
            }
        }
    }

    private static boolean containsIgnoreCase(Set<String> set, String value) {
        for (String one : set) {
            if (one.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
