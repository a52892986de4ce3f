/*
 * Holds invite target details: an int target type, a target string, a mobile string and a company
 * ID kept as a String.
 */
package com.belvator.techexcel.bean;

public class InviteInfo {
    private int InviteToType;
    private String InviteTo;
    private String Mobile;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    /**
     * CompanyID sits among the methods but is a private field like the others. All four String
     * fields start null and InviteToType starts 0.
     */
    private String CompanyID;
    public String getInviteTo() {
        return InviteTo;
    }

    public int getInviteToType() {
        return InviteToType;
    }

    public void setInviteToType(int inviteToType) {
        InviteToType = inviteToType;
    }

    public void setInviteTo(String inviteTo) {
        InviteTo = inviteTo;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }
}
