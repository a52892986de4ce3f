/*
 * Carries an int array of company IDs, passed by reference and null until set.
 */
package com.belvator.techexcel.bean.params;

public class AcceptInvitationsParams {

    public int[] getCompanyList() {
        return CompanyList;
    }

    public void setCompanyList(int[] companyList) {
        CompanyList = companyList;
    }

    int[] CompanyList;
}
