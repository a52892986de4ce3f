/*
 * Lists image extensions and lazily builds one shared, ordered set of them in upper case.
 */
package com.vallezo.android.sdk.data.model.common;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PictureTypeConstant {
    public final static String BMP = "bmp";
    public final static String PNG = "png";
    public final static String JPEG = "jpeg";
    public final static String JPG = "jpg";
    public final static String TIFF = "tiff";

    private static Set<String> defaultFilesType = null;

    public static Set<String> getDefaultFilesType() {
        if (defaultFilesType == null) {
            defaultFilesType= new LinkedHashSet<String>();
            // Entries are stored upper-cased, for example "jpg" becomes "JPG", so a lookup must
            // upper-case its extension first; iteration follows the insertion order BMP, JPG, PNG,
            // TIFF, JPEG.
            defaultFilesType.add(BMP.toUpperCase());
            defaultFilesType.add(JPG.toUpperCase());
            defaultFilesType.add(PNG.toUpperCase());
            defaultFilesType.add(TIFF.toUpperCase());
            defaultFilesType.add(JPEG.toUpperCase());
        }

        return defaultFilesType;
    }
}
