/*
 * Holds a meeting ID with an existence flag, the WorkingServer that goes with it, and two int
 * codes, role and category, whose values this class does not define. toString embeds the
 * WorkingServer's own toString, so one log line also shows the server's ID and subdomains, or null
 * if no server was set.
 */
package com.belvator.techexcel.bean;

public class StartMeetingInfo {

    /**
     * Defaults to false; its accessor is isIfExist, named after the field.
     */
    private boolean ifExist;
    private String meetingId;
    private WorkingServer workingServer;
    private int role;
    private int category;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isIfExist() {
        return ifExist;
    }

    public void setIfExist(boolean ifExist) {
        this.ifExist = ifExist;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public WorkingServer getWorkingServer() {
        return workingServer;
    }

    public void setWorkingServer(WorkingServer workingServer) {
        this.workingServer = workingServer;
    }

    @Override
    public String toString() {
        return "StartMeetingInfo{" +
                "ifExist=" + ifExist +
                ", meetingId='" + meetingId + '\'' +
                ", workingServer=" + workingServer +
                ", role=" + role +
                ", category=" + category +
                '}';
    }
}
