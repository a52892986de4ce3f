/*
 * Carries what the receiver needs to open a meeting: the lesson id, the meeting id, whether the
 * user hosts, and whether the normal service should resume.
 */
package com.belvator.techexcel.bean;

/**
 * Posted when a meeting is to be opened.
 */
public class EventStartMeeting {

    /**
     * There is no constructor taking values, so the fields stay 0, null and false until the poster
     * sets them.
     */
    private int lessionId;
    private String meetingId;
    private boolean host;
    private boolean resumeNormalService;

    public int getLessionId() {
        return lessionId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public boolean isHost() {
        return host;
    }

    public void setLessionId(int lessionId) {
        this.lessionId = lessionId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public void setResumeNormalService(boolean resumeNormalService) {
        this.resumeNormalService = resumeNormalService;
    }

}
