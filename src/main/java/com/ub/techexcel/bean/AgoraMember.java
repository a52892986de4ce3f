/*
 * Holds one meeting member's identity, video view and a set of voice, video and coaching flags,
 * all plain fields with getters and setters. Equality and hashing use only the user id, so a new
 * instance built from an id alone finds the matching member in a collection. The natural order
 * puts the member with the higher presenter value first, then the lower speaking position.
 */
package com.ub.techexcel.bean;

import android.view.SurfaceView;

/**
 * A meeting member's camera/voice state. Two are the same member when their user ids match.
 * Sorted presenter first, then by speaking position.
 */
public class AgoraMember implements Comparable<AgoraMember> {

    private int userId;
    private String userName;
    private String iconUrl;
    /**
     * A View can have only one parent, so this view has to be taken out of its old container
     * before it is added to another.
     */
    private SurfaceView surfaceView;
    private int role;
    /**
     * A higher value sorts earlier in compareTo.
     */
    private int presenter;
    /**
     * A lower value sorts earlier when the presenter values are equal.
     */
    private int speakingPosition;
    private boolean muteVideo;
    private boolean muteAudio;
    private boolean surfaceShowing;
    private boolean hasSpeakingStatus;
    private boolean haveShowUnMuteAudioImage;
    private boolean coachingStudent;
    private boolean coachingAudience;
    private boolean coachingTobeAudience;
    private boolean selectedCoach;
    private boolean select;
    private boolean speaking;

    public AgoraMember() {
    }

    /**
     * A bare member with only an id is enough for lookups, because equals compares ids alone. For
     * example, list.indexOf(new AgoraMember(42)) finds user 42.
     */
    public AgoraMember(int userId) {
        this.userId = userId;
    }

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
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

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public boolean isSurfaceShowing() {
        return surfaceShowing;
    }

    public void setSurfaceShowing(boolean surfaceShowing) {
        this.surfaceShowing = surfaceShowing;
    }

    public boolean isHasSpeakingStatus() {
        return hasSpeakingStatus;
    }

    public void setHasSpeakingStatus(boolean hasSpeakingStatus) {
        this.hasSpeakingStatus = hasSpeakingStatus;
    }

    public boolean isHaveShowUnMuteAudioImage() {
        return haveShowUnMuteAudioImage;
    }

    public void setHaveShowUnMuteAudioImage(boolean haveShowUnMuteAudioImage) {
        this.haveShowUnMuteAudioImage = haveShowUnMuteAudioImage;
    }

    public boolean isCoachingStudent() {
        return coachingStudent;
    }

    public void setCoachingStudent(boolean coachingStudent) {
        this.coachingStudent = coachingStudent;
    }

    public boolean isCoachingAudience() {
        return coachingAudience;
    }

    public void setCoachingAudience(boolean coachingAudience) {
        this.coachingAudience = coachingAudience;
    }

    public boolean isCoachingTobeAudience() {
        return coachingTobeAudience;
    }

    public void setCoachingTobeAudience(boolean coachingTobeAudience) {
        this.coachingTobeAudience = coachingTobeAudience;
    }

    public boolean isSelectedCoach() {
        return selectedCoach;
    }

    public void setSelectedCoach(boolean selectedCoach) {
        this.selectedCoach = selectedCoach;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    /**
     * The presenter values are compared first, larger first. For example, presenter 1 against 0
     * gives 0 - 1 = -1, so this member comes first. When they tie, speaking positions 2 against 5
     * give 2 - 5 = -3, again this member first. Members that tie on both compare as 0, and since
     * List.sort is stable they keep their earlier order.
     */
    @Override
    public int compareTo(AgoraMember o) {
        if (presenter != o.presenter) {
            return o.presenter - presenter;
        }
        return speakingPosition - o.speakingPosition;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared, so two objects for the same user are equal even when their
        // flags, names or views differ.
        return o instanceof AgoraMember && ((AgoraMember) o).userId == userId;
    }

    @Override
    public int hashCode() {
        // Returns the id, so equal members always hash alike, as HashMap and HashSet require.
        return userId;
    }
}
