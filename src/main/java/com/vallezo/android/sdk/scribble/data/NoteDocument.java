package com.vallezo.android.sdk.scribble.data;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An open note document: its ids, its page names in order and the pages asked for so far.
 */
public class NoteDocument {
    private String documentUniqueId;
    private String parentUniqueId;
    private PageNameList pageNameList = new PageNameList();
    private final Map<String, NotePage> pages = new LinkedHashMap<>();

    /**
     * Takes the document's ids and page names from its note; pages of an earlier document are
     * dropped.
     */
    public void open(NoteModel noteModel) {
        pages.clear();
        documentUniqueId = noteModel.uniqueId;
        parentUniqueId = noteModel.parentUniqueId;
        pageNameList = noteModel.pageNameList != null ? noteModel.pageNameList : new PageNameList();
    }

    /**
     * The page, made once per id; it is loaded when first used (NotePage.ensurePageLoaded).
     */
    public NotePage getNotePage(Context context, String pageUniqueId) {
        NotePage page = pages.get(pageUniqueId);
        if (page == null) {
            page = new NotePage(documentUniqueId, pageUniqueId, null);
            pages.put(pageUniqueId, page);
        }
        return page;
    }

    public PageNameList getPageNameList() {
        return pageNameList;
    }

    public String getParentUniqueId() {
        return parentUniqueId;
    }

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }
}
