/*
 * Names lower-case file extensions and a few list-entry kinds as string constants, and builds one
 * shared, ordered set of the extensions on demand. getDefaultFilesType fills the set on its first
 * call and returns that same instance afterwards, so any change a caller makes to it is seen by
 * every later caller.
 */
package com.vallezo.android.sdk.data.model.common;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FileTypeConstant {
    public final static String ACSM = "acsm";
    public final static String APK = "apk";
    public final static String BMP = "bmp";
    public final static String CBZ = "cbz";
    public final static String CBR = "cbr";
    public final static String CHM = "chm";
    public final static String DJVU = "djvu";
    public final static String DOC = "doc";
    public final static String DOCX = "docx";
    public final static String EBA3 = "eba3";
    public final static String EBAML = "ebaml";
    public final static String EPUB = "epub";
    public final static String FB2 = "fb2";
    public final static String GIF = "gif";
    public final static String HTM = "htm";
    public final static String HTML = "html";
    public final static String JPG = "jpg";
    public final static String MOBI = "mobi";
    public final static String MP3 = "mp3";
    public final static String PDB = "pdb";
    public final static String PDF = "pdf";
    public final static String PNG = "png";
    public final static String PPT = "ppt";
    public final static String PRC = "prc";
    public final static String RAR = "rar";
    public final static String RTF = "rtf";
    public final static String TIFF = "tiff";
    public final static String TXT = "txt";
    public final static String WMA = "wma";
    public final static String XLS = "xls";
    public final static String ZIP = "zip";
    /**
     * BookFileType adds the literal "JEB" instead of this constant, so the two sets hold
     * differently cased entries for this type.
     */
    public final static String JEB = "jeb";

    // file type
    public final static String DIRECTORY = "directory";
    /**
     * Like DIRECTORY, these name kinds of list entry rather than extensions, and none of them is
     * added by getDefaultFilesType.
     */
    public final static String FOLDER_COVER = "foldercover";
    public final static String FILE_COVER = "filecover";
    public final static String GOTO_UP = "goup";
    public final static String SHORTCUT = "shortcut";

    /**
     * Null until getDefaultFilesType first runs.
     */
    private static Set<String> defaultFilesType = null;

    public static Set<String> getDefaultFilesType() {
        // The null check means the set is built only once; a second call goes straight to the
        // return with the same instance.
        if (defaultFilesType == null) {
            // LinkedHashSet keeps insertion order, so iteration follows the adds below: ACSM
            // first, CBZ before CBR, and JEB last.
            defaultFilesType= new LinkedHashSet<String>();
            // All 32 extension constants declared above are added, each once, and none repeat, so
            // the set ends up with 32 entries.
            defaultFilesType.add(ACSM);
            defaultFilesType.add(APK);
            defaultFilesType.add(BMP);
            defaultFilesType.add(CBZ);
            defaultFilesType.add(CBR);
            defaultFilesType.add(CHM);
            defaultFilesType.add(DJVU);
            defaultFilesType.add(DOC);
            defaultFilesType.add(DOCX);
            defaultFilesType.add(EBA3);
            defaultFilesType.add(EBAML);
            defaultFilesType.add(EPUB);
            defaultFilesType.add(FB2);
            defaultFilesType.add(GIF);
            defaultFilesType.add(HTM);
            defaultFilesType.add(HTML);
            defaultFilesType.add(JPG);
            defaultFilesType.add(MOBI);
            defaultFilesType.add(MP3);
            defaultFilesType.add(PDB);
            defaultFilesType.add(PDF);
            defaultFilesType.add(PNG);
            defaultFilesType.add(PPT);
            defaultFilesType.add(PRC);
            defaultFilesType.add(RAR);
            defaultFilesType.add(RTF);
            defaultFilesType.add(TIFF);
            defaultFilesType.add(TXT);
            defaultFilesType.add(WMA);
            defaultFilesType.add(XLS);
            defaultFilesType.add(ZIP);
            defaultFilesType.add(JEB);
        }

        return defaultFilesType;
    }
}
