package com.vallezo.android.sdk.utils;

import java.util.zip.ZipFile;

public class OTAUtil {

    private static final String UPDATE_BINARY = "META-INF/com/google/android/update-binary";

    /**
     * An update package is a zip file that carries the updater binary.
     */
    public static boolean checkLocalUpdateZipLegality(String path) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(path);
            return zipFile.getEntry(UPDATE_BINARY) != null;
        } catch (Exception e) {
            return false;
        } finally {
            FileUtils.closeQuietly(zipFile);
        }
    }
}
