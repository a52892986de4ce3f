/*
 * Serializable company record with two int IDs, name, website, note and contact count. Fields
 * default to 0 or null and change only through the setters.
 */
package com.belvator.techexcel.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and objects serialized before that can no longer be read back.
 */
public class SyncRoomCompany implements Serializable{
    private int PTCompanyID;
    private int AccountCompanyID;
    private String CompanyName;
    private String WebSite;
    public int getPTCompanyID() {
        return PTCompanyID;
    }

    public void setPTCompanyID(int PTCompanyID) {
        this.PTCompanyID = PTCompanyID;
    }

    public int getAccountCompanyID() {
        return AccountCompanyID;
    }

    public void setAccountCompanyID(int accountCompanyID) {
        AccountCompanyID = accountCompanyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getWebSite() {
        return WebSite;
    }

    public void setWebSite(String webSite) {
        WebSite = webSite;
    }

    public String getCompanyNote() {
        return CompanyNote;
    }

    public void setCompanyNote(String companyNote) {
        CompanyNote = companyNote;
    }

    public int getContactCount() {
        return ContactCount;
    }

    public void setContactCount(int contactCount) {
        ContactCount = contactCount;
    }

    private String CompanyNote;
    private int ContactCount;
}
