package com.belvator.techexcel.info;

import java.io.Serializable;

/**
 * A member of the user's school (company) in the contact pickers; passed between screens in an
 * Intent. sortLetters is the list section letter (A-Z or #).
 */
public class Customer implements Serializable {

    private String UserID;
    private String Name;
    private String Phone;
    private String Url;
    private String sortLetters;
    private boolean selected;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
