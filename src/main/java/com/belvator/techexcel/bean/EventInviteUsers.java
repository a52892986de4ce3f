package com.belvator.techexcel.bean;

/**
 * Posted to invite users (comma-separated ids) into the meeting.
 */
public class EventInviteUsers {

    private String users;

    public void setUsers(String users) {
        this.users = users;
    }

}
