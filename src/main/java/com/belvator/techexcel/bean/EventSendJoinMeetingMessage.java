/*
 * Carries one meeting ID kept as a String, which is null until setNewMeetingId is called.
 */
package com.belvator.techexcel.bean;

public class EventSendJoinMeetingMessage {
    private String newMeetingId;

    public String getNewMeetingId() {
        return newMeetingId;
    }

    public void setNewMeetingId(String newMeetingId) {
        this.newMeetingId = newMeetingId;
    }
}
