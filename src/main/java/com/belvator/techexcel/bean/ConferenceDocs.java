/*
 * Groups two lists for a conference: the documents and the speaker document entries. Both lists
 * start null and are stored as given, not copied.
 */
package com.belvator.techexcel.bean;

import java.util.List;

public class ConferenceDocs {
    private List<MeetingDocument> documentList;
    private List<ConferenceSpeakingDocs> speakerList;

    public List<MeetingDocument> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(List<MeetingDocument> documentList) {
        this.documentList = documentList;
    }

    public List<ConferenceSpeakingDocs> getSpeakerList() {
        return speakerList;
    }

    public void setSpeakerList(List<ConferenceSpeakingDocs> speakerList) {
        this.speakerList = speakerList;
    }
}
