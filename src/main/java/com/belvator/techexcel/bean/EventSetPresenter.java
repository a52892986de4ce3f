/*
 * Bundles a meeting member, a meeting document and a flag saying whether the document changes. The
 * two references start null and the flag starts false.
 */
package com.belvator.techexcel.bean;

public class EventSetPresenter {
    private MeetingMember meetingMember;
    private MeetingDocument meetingDocument;
    /**
     * The explicit false is the same as the boolean default, so a fresh instance reports no
     * document change until setChangeDocument(true) is called.
     */
    private boolean isChangeDocument = false;

    public MeetingMember getMeetingMember() {
        return meetingMember;
    }

    public void setMeetingMember(MeetingMember meetingMember) {
        this.meetingMember = meetingMember;
    }

    public MeetingDocument getMeetingDocument() {
        return meetingDocument;
    }

    public void setMeetingDocument(MeetingDocument meetingDocument) {
        this.meetingDocument = meetingDocument;
    }

    public boolean isChangeDocument() {
        return isChangeDocument;
    }

    public void setChangeDocument(boolean changeDocument) {
        isChangeDocument = changeDocument;
    }
}
