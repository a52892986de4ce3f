/*
 * Public fields for company data and a message, with code starting at -1 until it is assigned.
 */
package com.belvator.techexcel.bean.params;

public class EventInviteCodeData {

public InviteCompanyData companyData;
public String message;
public int code =-1;
}
