/*
 * Holds one contact: its id, name, avatar URL, company ID and a sortLetters string, all stored as
 * strings with no checks. It is Serializable, so a contact can be placed in an Intent or Bundle.
 * It has no equals or hashCode of its own, so two contacts with the same ID count as distinct in
 * lists and sets.
 */
package com.belvator.techexcel.bean;

import java.io.Serializable;

public class Contact implements Serializable {


    private String ContactID;

    private String ContactName;

    private String AvatarUrl;

    private String PTCompanyID;//公司ID

    private String sortLetters;

    public String getPTCompanyID() {
        return PTCompanyID;
    }

    public void setPTCompanyID(String PTCompanyID) {
        this.PTCompanyID = PTCompanyID;
    }


    public String getContactID() {
        return ContactID;
    }

    public void setContactID(String contactID) {
        ContactID = contactID;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
