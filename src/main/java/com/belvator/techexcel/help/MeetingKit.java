package com.belvator.techexcel.help;

import com.belvator.techexcel.bean.MeetingConfig;
import com.ub.techexcel.adapter.AgoraCameraAdapterV2;
import com.ub.techexcel.bean.AgoraMember;

import agora.VideoEngine;

/**
 * The meeting's video: mutes and unmutes members' audio and video in the video engine and shows
 * each change in the meeting's members (MeetingConfig.getAgoraMembers) and on their camera tiles.
 */
public class MeetingKit implements VideoEngine.Listener {

    private static volatile MeetingKit instance;
    private final VideoEngine engine = new VideoEngine(this);
    private MeetingConfig meetingConfig;
    private AgoraCameraAdapterV2 cameraAdapter;

    public static MeetingKit getInstance() {
        if (instance == null) {
            synchronized (MeetingKit.class) {
                if (instance == null) {
                    instance = new MeetingKit();
                }
            }
        }
        return instance;
    }

    /** The meeting screen hands over the meeting and its camera tiles when it opens. */
    public void setMeeting(MeetingConfig meetingConfig, AgoraCameraAdapterV2 cameraAdapter) {
        this.meetingConfig = meetingConfig;
        this.cameraAdapter = cameraAdapter;
    }

    /**
     * The engine's mute states reach the meeting's members and their tiles (the member list from
     * the meeting server carries none).
     */
    public void showStates() {
        for (AgoraMember member : meetingConfig.getAgoraMembers()) {
            member.setMuteAudio(engine.isAudioMuted(member.getUserId()));
            member.setMuteVideo(engine.isVideoMuted(member.getUserId()));
        }
        cameraAdapter.notifyDataSetChanged();
    }

    public void onUserMuteAudio(int userId, boolean muted) {
        engine.muteAudio(userId, muted);
    }

    public void onUserMuteVideo(int userId, boolean muted) {
        engine.muteVideo(userId, muted);
    }

    @Override
    public void onAudioMuted(int userId, boolean muted) {
        AgoraMember member = member(userId);
        if (member != null) {
            member.setMuteAudio(muted);
            showOnTile(member);
        }
    }

    @Override
    public void onVideoMuted(int userId, boolean muted) {
        AgoraMember member = member(userId);
        if (member != null) {
            member.setMuteVideo(muted);
            showOnTile(member);
        }
    }

    private AgoraMember member(int userId) {
        if (meetingConfig == null) {
            return null;
        }
        int index = meetingConfig.getAgoraMembers().indexOf(new AgoraMember(userId));
        return index < 0 ? null : meetingConfig.getAgoraMembers().get(index);
    }

    private void showOnTile(AgoraMember member) {
        if (cameraAdapter != null) {
            cameraAdapter.refreshMyAgoraStatus(member);
        }
    }
}
