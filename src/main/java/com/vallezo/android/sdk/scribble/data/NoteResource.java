/*
 * Holds a note's background settings: one document-wide background, a flag for whether to use it,
 * and a map of per-page backgrounds keyed by page name. buildBackground passes the current flag,
 * the document background and this object's map into a new NoteBackground.
 */
package com.vallezo.android.sdk.scribble.data;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class NoteResource {
    private Map<String, BkGroundRes> pageBkGroundMap = new HashMap<>();
    private BkGroundRes docBKGround;
    private boolean useDocBKGround;


    public NoteResource() {
        // Starts with the background from BkGroundRes.create(); clear() later sets this field to
        // null.
        docBKGround = BkGroundRes.create();
    }

    public BkGroundRes getDocBKGround() {
        return docBKGround;
    }

    public void setDocBKGround(BkGroundRes docBKGround) {
        this.docBKGround = docBKGround;
    }

    public boolean isUseDocBKGround() {
        return useDocBKGround;
    }

    public void setUseDocBKGround(boolean useDocBKGround) {
        this.useDocBKGround = useDocBKGround;
    }

    @Nullable
    public BkGroundRes getPageBkGround(String page) {
        // Returns null both for a page with no entry and for a page explicitly mapped to null.
        return pageBkGroundMap.containsKey(page) ? pageBkGroundMap.get(page) : null;
    }

    public void setPageBkGround(String page, BkGroundRes bkGroundRes) {
        pageBkGroundMap.put(page, bkGroundRes);
    }

    public void clearPageBkGround() {
        pageBkGroundMap.clear();
    }

    public void setPageBKGroundMap(Map<String, BkGroundRes> pageBKGroundMap) {
        // Adopts the caller's map as is, so later set, remove and clear calls act on that same
        // map.
        this.pageBkGroundMap = pageBKGroundMap;
    }

    public void removePageBKGround(String pageName) {
        pageBkGroundMap.remove(pageName);
    }

    public NoteBackground buildBackground() {
        NoteBackground noteBackground = new NoteBackground();
        noteBackground.setUseDocBKGround(useDocBKGround);
        noteBackground.setDocBKGround(getDocBKGround());
        noteBackground.setPageBKGroundMap(pageBkGroundMap);
        return noteBackground;
    }

    public void clear() {
        pageBkGroundMap.clear();
        useDocBKGround = false;
        // After clear(), getDocBKGround and buildBackground see a null document background until
        // setDocBKGround is called again.
        docBKGround = null;
    }
}
