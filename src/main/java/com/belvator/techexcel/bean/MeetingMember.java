/*
 * Holds one meeting member's identity, role, presence and media states as plain fields with
 * getters and setters and no checks. It defines no equals or hashCode. So list lookups and
 * removals match only the same instance, not another object with the same userId.
 */
package com.belvator.techexcel.bean;

/**
 * A member of the current meeting or sync room, parsed from the meeting server's member lists
 * (userId, userName, avatarUrl, role, viewType, status, type ...).
 * role: 2 host, 3 speaker, 4 guest, 6 visitor. viewType: 3 speaker, 4 guest, 5 hand up.
 * status: 0 online, 1 busy, 2 offline. type: 0 member, 1 non-member, 2 anonymous.
 */
public class MeetingMember {

    /**
     * An int here, while MeetingDocument keeps userId and speakerId as strings, so comparing the
     * two needs a conversion.
     */
    private int userId;
    private String userName;
    private String avatarUrl;
    /**
     * Every int field reads 0 until set. By the codes above, 0 means online for status and member
     * for type, while role and viewType list no meaning for 0.
     */
    private int role;
    private int viewType;
    private int status;
    private int type;
    private int presenter;
    private int speakingPosition;
    /**
     * cameraStatus, microphoneStatus and speakingStatus are stored as given; nothing here limits
     * them to a range.
     */
    private int cameraStatus;
    private int microphoneStatus;
    private int speakingStatus;
    private boolean selected;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPresenter() {
        return presenter;
    }

    public void setPresenter(int presenter) {
        this.presenter = presenter;
    }

    public int getSpeakingPosition() {
        return speakingPosition;
    }

    public void setSpeakingPosition(int speakingPosition) {
        this.speakingPosition = speakingPosition;
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public int getMicrophoneStatus() {
        return microphoneStatus;
    }

    public void setMicrophoneStatus(int microphoneStatus) {
        this.microphoneStatus = microphoneStatus;
    }

    public int getSpeakingStatus() {
        return speakingStatus;
    }

    public void setSpeakingStatus(int speakingStatus) {
        this.speakingStatus = speakingStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
