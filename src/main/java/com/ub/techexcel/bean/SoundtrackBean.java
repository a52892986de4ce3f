package com.ub.techexcel.bean;

/**
 * A soundtrack recorded on a document. CreatedDate in epoch milliseconds as text.
 */
public class SoundtrackBean implements java.io.Serializable {

    private int SoundtrackID;
    private String Title;
    private String UserName;
    private String AvatarUrl;
    private String CreatedDate;
    private String Duration;

    public int getSoundtrackID() {
        return SoundtrackID;
    }

    public String getTitle() {
        return Title;
    }

    public String getUserName() {
        return UserName;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getDuration() {
        return Duration;
    }

}
