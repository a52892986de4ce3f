package com.belvator.techexcel.bean;

/**
 * A contact in the invite/search lists: a company member found by the server search, a phone-book
 * entry or a placeholder for an unregistered number. Field names follow the search reply
 * (type, userName, phone, avatarUrl, userId, rongCloudId).
 * type: 1 my contact, 3 phone book, 4 search hit, 5 unregistered number.
 * status: the list header the row opens (1, 2, 3; 0 none).
 */
public class FriendContact {

    private int type;
    private String userName;
    private String phone = "";
    private String avatarUrl;
    private long userId;
    private String rongCloudId;
    private int status;
    private int addMemberType;
    private int contactType;

    public FriendContact() {
    }

    public FriendContact(String userName, String phone) {
        this.userName = userName;
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRongCloudId() {
        return rongCloudId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAddMemberType() {
        return addMemberType;
    }

    public void setAddMemberType(int addMemberType) {
        this.addMemberType = addMemberType;
    }

    public int getContactType() {
        return contactType;
    }

}
