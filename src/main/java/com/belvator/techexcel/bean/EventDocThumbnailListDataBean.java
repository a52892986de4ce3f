/*
 * Pairs an int return-type code with a list of document pages. The list reference is kept as
 * passed, so later changes to that list show through the getter.
 */
package com.belvator.techexcel.bean;

import java.util.List;

public class EventDocThumbnailListDataBean {

    /**
     * Defaults to 0, and no range is checked here.
     */
    private int thumbnailReturnType;
    private List<DocumentPage> documentPageList;

    public int getThumbnailReturnType() {
        return thumbnailReturnType;
    }

    public void setThumbnailReturnType(int thumbnailReturnType) {
        this.thumbnailReturnType = thumbnailReturnType;
    }

    public List<DocumentPage> getDocumentPageList() {
        return documentPageList;
    }

    public void setDocumentPageList(List<DocumentPage> documentPageList) {
        this.documentPageList = documentPageList;
    }
}
