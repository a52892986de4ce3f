/*
 * Wraps one MeetingDocument reference, which is null until setDocument is called.
 */
package com.belvator.techexcel.bean;

public class EventShareDocInMeeting {
    private MeetingDocument document;

    public MeetingDocument getDocument() {
        return document;
    }

    public void setDocument(MeetingDocument document) {
        this.document = document;
    }
}
