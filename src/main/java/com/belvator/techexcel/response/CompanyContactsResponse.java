/*
 * Gives NetworkResponse the type argument List of CompanyContact.
 */
package com.belvator.techexcel.response;

import com.belvator.techexcel.bean.CompanyContact;

import java.util.List;

public class CompanyContactsResponse extends NetworkResponse<List<CompanyContact>> {
}
