package com.belvator.techexcel.bean;

/**
 * A registered user's card as the contact detail dialog shows it.
 */
public class ContactDetailData {

    private String avatarUrl;
    private String userName;
    private String primaryPhone;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPrimaryPhone() {
        return primaryPhone;
    }
}
