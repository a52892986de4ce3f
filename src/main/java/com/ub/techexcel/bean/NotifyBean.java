/*
 * Pairs a meeting id string with a boolean status flag; they stay null and false until set.
 */
package com.ub.techexcel.bean;

public class NotifyBean {
    private String meetingId;
    private boolean status;

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
