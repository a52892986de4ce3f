/*
 * A company's id, name and logo url, with getters only, so the values come from the parsed reply.
 */
package com.belvator.techexcel.bean;

/**
 * A company that invited the user.
 */
public class Company {

    private int CompanyID;
    private String CompanyName;
    private String CompanyLogoUrl;

    public int getCompanyID() {
        return CompanyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyLogoUrl() {
        return CompanyLogoUrl;
    }

}
