package com.belvator.techexcel.bean;

/**
 * An invitation to join another sync room's real-time share. Two invitations are the same
 * when they are for the same meeting.
 */
public class ShareInviteData {

    private String meetingId = "";
    private String userName;
    private String avatarUrl;
    private boolean selected;

    public String getMeetingId() {
        return meetingId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShareInviteData)) {
            return false;
        }
        return meetingId.equals(((ShareInviteData) o).meetingId);
    }

    @Override
    public int hashCode() {
        return meetingId.hashCode();
    }
}
