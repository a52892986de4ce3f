/*
 * Holds a topic speaker's id, name, company and job title as plain fields; userId is an int like
 * MeetingMember's, so the two can be compared directly.
 */
package com.belvator.techexcel.conference.bean;

/**
 * A speaker of an agenda topic.
 */
public class SpeakerBean {

    private int userId;
    private String userName;
    private String company;
    private String jobTitle;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

}
