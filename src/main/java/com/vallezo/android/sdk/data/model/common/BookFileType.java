/*
 * Supplies the file extensions the code treats as books, and a wider set for library storage that
 * adds png and apk to them. The book set is built on first request and then shared, while the
 * storage set is copied anew from it on each call.
 */
package com.vallezo.android.sdk.data.model.common;

import java.util.HashSet;
import java.util.Set;

/**
 * 类型封装在类里面
 */
public class BookFileType {

    /**
     * Stays null until the first call to defaultFileTypes fills it.
     */
    private static Set<String> defaultBookFileTypes = null;

    public static Set<String> defaultFileTypes(){
        if (defaultBookFileTypes == null){
            defaultBookFileTypes = new HashSet<>();
            defaultBookFileTypes.add(FileTypeConstant.EPUB);
            defaultBookFileTypes.add(FileTypeConstant.PDF);
            defaultBookFileTypes.add(FileTypeConstant.MOBI);
            defaultBookFileTypes.add(FileTypeConstant.PRC);
            defaultBookFileTypes.add(FileTypeConstant.RTF);
            defaultBookFileTypes.add(FileTypeConstant.DOC);
            defaultBookFileTypes.add(FileTypeConstant.FB2);
            defaultBookFileTypes.add(FileTypeConstant.TXT);
            defaultBookFileTypes.add(FileTypeConstant.DOCX);
            defaultBookFileTypes.add(FileTypeConstant.CHM);
            defaultBookFileTypes.add(FileTypeConstant.DJVU);
            defaultBookFileTypes.add("azw3");
            defaultBookFileTypes.add("cbr");
            defaultBookFileTypes.add("cbz");
            defaultBookFileTypes.add("html");
            defaultBookFileTypes.add("zip");
            defaultBookFileTypes.add("odt");
            defaultBookFileTypes.add("msword");
            defaultBookFileTypes.add("trc");
            defaultBookFileTypes.add("sxw");
            // Set lookup is case-sensitive, so this upper-case entry matches only "JEB" and not
            // FileTypeConstant.JEB, which is "jeb".
            defaultBookFileTypes.add("JEB");
            defaultBookFileTypes.add("jdnovel");
            defaultBookFileTypes.add("fb3");
            defaultBookFileTypes.add("caj");
        }
        return defaultBookFileTypes;
    }

    /**
     * Copies into a new set, so adding png and apk leaves the shared book set unchanged; the 24
     * book entries plus these two give 26 entries.
     */
    public static Set<String> defaultLibraryStorageFileTypes(){
        Set<String> types = new HashSet<>();
        types.addAll(defaultFileTypes());
        types.add("png");
        types.add("apk");
        return types;
    }
}
