package com.belvator.techexcel.bean;

/**
 * A company that invited the user.
 */
public class Company {

    private String CompanyName;
    private String CompanyLogoUrl;

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyLogoUrl() {
        return CompanyLogoUrl;
    }

}
