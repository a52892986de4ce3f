/*
 * A company contact's id and name; InviteFromCompanyAdapter compares the id to keep a contact
 * selected.
 */
package com.belvator.techexcel.bean;

/**
 * A contact of the user's company.
 */
public class CompanyContact {

    private String UserID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    private String UserName;

    public String getUserName() {
        return UserName;
    }

}
