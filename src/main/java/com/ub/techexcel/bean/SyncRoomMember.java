package com.ub.techexcel.bean;

/**
 * A member of a sync room (Topic/MemberList). MemberType: 2 organizer.
 */
public class SyncRoomMember {

    private int MemberID;
    private String MemberName;
    private String MemberAvatar;
    private int MemberType;

    public int getMemberID() {
        return MemberID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public String getMemberAvatar() {
        return MemberAvatar;
    }

    public int getMemberType() {
        return MemberType;
    }

}
