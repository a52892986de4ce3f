package com.belvator.techexcel.bean;

import java.util.List;

/**
 * A user's company invitations (invitations reply): the companies that invited the user.
 */
public class InviteCompany {

    private List<Company> CompanyList;

    public List<Company> getCompanyList() {
        return CompanyList;
    }
}
