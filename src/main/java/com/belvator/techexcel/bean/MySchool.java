/*
 * Carries the school id, name, authorization code and working server for a school switch as four
 * plain fields.
 */
package com.belvator.techexcel.bean;

/**
 * A school (company) being switched to, with what School/SwitchSchool answers for it.
 */
public class MySchool {

    /**
     * The fields keep capitalized names, so the setters assign them without this. WorkingServer is
     * both the field's name and its type, and inside this class the bare name in an expression
     * means the field.
     */
    private int SchoolID;
    private String SchoolName;
    private String AuthorizationCode;
    private WorkingServer WorkingServer;

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        AuthorizationCode = authorizationCode;
    }

    public WorkingServer getWorkingServer() {
        return WorkingServer;
    }

    public void setWorkingServer(WorkingServer workingServer) {
        WorkingServer = workingServer;
    }
}
