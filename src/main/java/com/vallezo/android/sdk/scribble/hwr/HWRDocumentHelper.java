/*
 * Thin facade that owns one HWRDocument for its whole lifetime and forwards open, save and page
 * lookup to it.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 *  协助进行业务的文档级别的管理器
 */
public class HWRDocumentHelper {

    /**
     * Created once and reused, so a new open call only clears this document's pages and sets its
     * id rather than replacing the object.
     */
    private HWRDocument document = new HWRDocument();
    public HWRDocument getDocument() {
        return document;
    }

    public void open(String documentId){
        document.open(documentId);
    }

    public void save(Context context){
        document.save(context);
    }

    @NonNull
    public HWRPage getHWRPage(@NonNull String pageUniqueId){
         return document.getHWRPage(pageUniqueId);
    }
}
