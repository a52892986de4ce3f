/*
 * Wraps one DocumentPage reference, which is null until setDocumentPage is called.
 */
package com.belvator.techexcel.bean;

public class EventThumbnailDocumentPage {
    private DocumentPage documentPage;

    public DocumentPage getDocumentPage() {
        return documentPage;
    }

    public void setDocumentPage(DocumentPage documentPage) {
        this.documentPage = documentPage;
    }


}
