package com.belvator.techexcel.bean;

/**
 * The current company's account, as the MeetingServer answers it (Gson).
 */
public class CompanyAccountInfo {

    private String companyName;
    private int systemType;
    private int mode;

    public String getCompanyName() {
        return companyName;
    }

    public int getSystemType() {
        return systemType;
    }

    public int getMode() {
        return mode;
    }
}
