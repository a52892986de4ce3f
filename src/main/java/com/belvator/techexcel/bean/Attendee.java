/*
 * Holds one chosen member as plain fields with getters and setters. Being Serializable, it carries
 * all its fields when it travels between screens.
 */
package com.belvator.techexcel.bean;

import java.io.Serializable;

/**
 * A member or customer chosen for a sync room; passed between screens in an Intent.
 */
public class Attendee implements Serializable {

    private String MemberID;
    private String MemberName;
    private String AvatarUrl;
    private String Phone;
    private int Role;
    /**
     * A serialized field like the rest, so a receiving screen gets the same flag value the sender
     * set.
     */
    private boolean showDelete;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String MemberName) {
        this.MemberName = MemberName;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setRole(int Role) {
        this.Role = Role;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

}
