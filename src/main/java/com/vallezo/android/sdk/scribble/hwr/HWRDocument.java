/*
 * Keeps the handwriting-recognition pages of one open document in a map keyed by page unique id,
 * creating an HWRPage on first request. open resets the map before setting a new document id, so
 * pages from an earlier document never carry over. save walks the pages in insertion order, which
 * ListOrderedMap preserves, and asks each one to persist itself.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

import org.apache.commons.collections4.map.ListOrderedMap;

/**
 * 文档级别的管理类， 用于管理文档级别的事务
 */

public class HWRDocument {

    private String documentId;
    /**
     * Keyed by pageUniqueId; each id maps to exactly one HWRPage, which is reused on later
     * lookups.
     */
    private ListOrderedMap<String, HWRPage> pages = new ListOrderedMap<>();

    public void open(String documentId){
        clearPages();
        this.documentId = documentId;
    }

    @NonNull
    public void loadPage(Context context, String pageUniqueId){
        HWRPage page;
        if (pages.containsKey(pageUniqueId)){
            page = pages.get(pageUniqueId);
        } else {
            page = new HWRPage();
            page.setPageUniqueId(pageUniqueId);
            pages.put(pageUniqueId, page);
        }
        page.loadPage(context);
    }

    public void save(Context context){
        if (pages == null) {
            return;
        }
        for(Map.Entry<String, HWRPage> entry : pages.entrySet()) {
            entry.getValue().savePage(context);
        }
    }

    @NonNull
    public HWRPage getHWRPage(@NonNull String pageUniqueId){
        if(!pages.containsKey(pageUniqueId)){
            HWRPage page = new HWRPage();
            page.setPageUniqueId(pageUniqueId);
            pages.put(pageUniqueId, page);
        }
        HWRPage page = pages.get(pageUniqueId);
        page.ensurePageLoaded(null);
        return page;
    }

    private void clearPages(){
        if (pages != null) {
            pages.clear();
        }
    }
}
