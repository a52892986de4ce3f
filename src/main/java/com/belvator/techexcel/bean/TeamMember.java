package com.belvator.techexcel.bean;

/**
 * A member of a team or space. MemberType: 0 member, 1 admin, 2 owner.
 * Sorted owner first, then admins, then members.
 */
public class TeamMember implements Comparable<TeamMember> {

    private String MemberID;
    private String MemberName;
    private String MemberAvatar;
    private int MemberType;
    private boolean showMore;

    public String getMemberID() {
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

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public int compareTo(TeamMember o) {
        return o.MemberType - MemberType;
    }
}
