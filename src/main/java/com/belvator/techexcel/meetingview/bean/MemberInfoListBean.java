/*
 * Holds one entry from a lesson's member list: the lesson and member IDs, a role, name, phone and
 * avatar URL, a joined value, and topic and speaking details with job title, company and
 * description. LessonItemRetDataBean holds lists of these entries. Each method reads or writes
 * exactly one field, with no checks or conversion.
 */
package com.belvator.techexcel.meetingview.bean;

public class MemberInfoListBean {

    /**
     * Repeats the owning lesson's ID. Nothing ensures it equals the LessonID of the
     * LessonItemRetDataBean that holds this entry.
     */
    private int LessonID;
    private int MemberID;
    private int Role;
    private String MemberName;
    private String Phone;
    private String AvatarUrl;
    /**
     * Joined is an int, not a boolean, so any value the sender supplies is kept as is.
     */
    private int Joined;
    private String TopicTitle;
    /**
     * SpeakingPosition and Duration are plain ints. No unit is applied or converted here.
     */
    private int SpeakingPosition;
    private int Duration;
    private String JobTitle;
    private String Company;
    private String Description;
    /**
     * TopicID is stored apart from TopicTitle, and nothing keeps the two consistent.
     */
    private int TopicID;

    public int getLessonID() {
        return LessonID;
    }

    public void setLessonID(int LessonID) {
        this.LessonID = LessonID;
    }

    /**
     * Returns a primitive int, so a member ID that was never set reads as 0 rather than null.
     */
    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int MemberID) {
        this.MemberID = MemberID;
    }

    public int getRole() {
        return Role;
    }

    public void setRole(int Role) {
        this.Role = Role;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String MemberName) {
        this.MemberName = MemberName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    /**
     * An unset Joined reads as 0, which callers cannot tell apart from an explicit 0.
     */
    public int getJoined() {
        return Joined;
    }

    public void setJoined(int Joined) {
        this.Joined = Joined;
    }

    public String getTopicTitle() {
        return TopicTitle;
    }

    public void setTopicTitle(String TopicTitle) {
        this.TopicTitle = TopicTitle;
    }

    public int getSpeakingPosition() {
        return SpeakingPosition;
    }

    public void setSpeakingPosition(int SpeakingPosition) {
        this.SpeakingPosition = SpeakingPosition;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String JobTitle) {
        this.JobTitle = JobTitle;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getTopicID() {
        return TopicID;
    }

    public void setTopicID(int TopicID) {
        this.TopicID = TopicID;
    }
}
