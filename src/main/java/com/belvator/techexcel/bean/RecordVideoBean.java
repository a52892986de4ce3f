/*
 * Serializable holder for one recorded video action: its action type, video item, playback
 * position, sync time, playing state, page, and whether it has already been executed. Every field
 * starts at the Java default of 0 or false and changes only through the setters or direct package
 * access. toString prints all seven fields in declaration order for logging.
 */
package com.belvator.techexcel.bean;

import java.io.Serializable;

public class RecordVideoBean implements Serializable {
    private int actionType;
    private int videoItemId;
    /**
     * Held as a long, while syncTime is an int; this class gives neither one a unit.
     */
    private long videoCurrentPlayTime;
    private int syncTime;
    private boolean isPlayingVideo;//视频当前状态
    private int page;
    /**
     * Has no access modifier, so other classes in this package can read and write it directly as
     * well as through isExecuted and setExecuted.
     */
    boolean isExecuted;


    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getVideoItemId() {
        return videoItemId;
    }

    public void setVideoItemId(int videoItemId) {
        this.videoItemId = videoItemId;
    }

    public long getVideoCurrentPlayTime() {
        return videoCurrentPlayTime;
    }

    public void setVideoCurrentPlayTime(long videoCurrentPlayTime) {
        this.videoCurrentPlayTime = videoCurrentPlayTime;
    }

    public int getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(int syncTime) {
        this.syncTime = syncTime;
    }

    public boolean isIsPlayingVideo() {
        return isPlayingVideo;
    }

    public void setIsPlayingVideo(boolean isPlayingVideo) {
        this.isPlayingVideo = isPlayingVideo;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isExecuted() {
        return isExecuted;
    }

    public void setExecuted(boolean executed) {
        isExecuted = executed;
    }

    @Override
    public String toString() {
        return "RecordVideoBean{" +
                "actionType=" + actionType +
                ", videoItemId=" + videoItemId +
                ", videoCurrentPlayTime=" + videoCurrentPlayTime +
                ", syncTime=" + syncTime +
                ", isPlayingVideo=" + isPlayingVideo +
                ", page=" + page +
                ", isExecuted=" + isExecuted +
                '}';
    }
}
