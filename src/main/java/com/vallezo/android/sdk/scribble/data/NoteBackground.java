package com.vallezo.android.sdk.scribble.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The backgrounds of a note: one for the whole document and one per page name, with the flag that
 * chooses the document's. Stored as JSON text by ConverterBackground.
 */
public class NoteBackground {
    private boolean useDocBKGround;
    private BkGroundRes docBKGround;
    private Map<String, BkGroundRes> pageBKGroundMap = new HashMap<>();

    public NoteBackground() {
    }

    public boolean isUseDocBKGround() {
        return useDocBKGround;
    }

    public void setUseDocBKGround(boolean useDocBKGround) {
        this.useDocBKGround = useDocBKGround;
    }

    public BkGroundRes getDocBKGround() {
        return docBKGround;
    }

    public void setDocBKGround(BkGroundRes docBKGround) {
        this.docBKGround = docBKGround;
    }

    public Map<String, BkGroundRes> getPageBKGroundMap() {
        return pageBKGroundMap;
    }

    public void setPageBKGroundMap(Map<String, BkGroundRes> pageBKGroundMap) {
        this.pageBKGroundMap = pageBKGroundMap;
    }
}
