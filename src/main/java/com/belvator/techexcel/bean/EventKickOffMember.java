/*
 * Wraps a single MeetingMember reference that is null until setMeetingMember is called, so
 * receivers should check it first.
 */
package com.belvator.techexcel.bean;

public class EventKickOffMember {
    private MeetingMember meetingMember;

    public MeetingMember getMeetingMember() {
        return meetingMember;
    }

    public void setMeetingMember(MeetingMember meetingMember) {
        this.meetingMember = meetingMember;
    }
}
