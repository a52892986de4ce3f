/*
 * Holds one open meeting, sync room or document as a mutable set of fields that the meeting
 * screens fill through setters and read through getters. The member lists are created empty and
 * have no setters, so callers add to and read the same live lists. The organizer checks compare
 * ids as text, which lets a caller pass either an int or a String id.
 */
package com.belvator.techexcel.bean;

import com.ub.techexcel.bean.AgoraMember;
import java.util.ArrayList;
import java.util.List;

/**
 * The state of the meeting, sync room or document being shown.
 * type: 0 meeting, 1 sync room, 2 document. role: 2 host, 3 speaker, 4 guest, 6 visitor.
 * Planed dates are epoch milliseconds as text. meetingStatus: the lesson's StatusID (0 not started,
 * 1 on going, 2 finished).
 */
public class MeetingConfig {

    private int type;
    private String meetingId;
    private int lessionId;
    private int companyId;
    private String name;
    private int role;
    private int category;
    private int viewType;
    private int meetingStatus;
    private String presenterId;
    private String serviceStartTime;
    private String planedStartDate;
    private String planedEndDate;
    private MeetingDocument document;
    /**
     * These lists start empty and no method here replaces them; callers change them through the
     * lists the getters return.
     */
    private List<MeetingMember> meetingOrganizers = new ArrayList<>();
    private List<MeetingMember> meetingMembers = new ArrayList<>();
    private List<MeetingMember> meetingAuditor = new ArrayList<>();
    /**
     * Also starts empty and is handed out as the same list.
     */
    private List<AgoraMember> agoraMembers = new ArrayList<>();
    /**
     * These flags start false. Of them, only recordMeeting and meSpeaker can be set through this
     * class.
     */
    private boolean recordMeeting;
    private boolean meSpeaker;
    private boolean syncing;
    private boolean syncSession;
    private boolean ifInRealtimeSharing;
    private boolean startRealTimeSharing;
    private boolean realTimeShareSponsor;
    private boolean meetingPause;
    private boolean coaching;

    public int getType() {
        return type;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public int getLessionId() {
        return lessionId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public int getCategory() {
        return category;
    }

    public int getViewType() {
        return viewType;
    }

    public int getMeetingStatus() {
        return meetingStatus;
    }

    public String getPresenterId() {
        return presenterId;
    }

    public void setPresenterId(String presenterId) {
        this.presenterId = presenterId;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public String getPlanedStartDate() {
        return planedStartDate;
    }

    public String getPlanedEndDate() {
        return planedEndDate;
    }

    public MeetingDocument getDocument() {
        return document;
    }

    /**
     * Returns the live list, so an organizer added through it is seen by isMemberOrganizer.
     */
    public List<MeetingMember> getMeetingOrganizers() {
        return meetingOrganizers;
    }

    public List<MeetingMember> getMeetingMembers() {
        return meetingMembers;
    }

    public List<MeetingMember> getMeetingAuditor() {
        return meetingAuditor;
    }

    public List<AgoraMember> getAgoraMembers() {
        return agoraMembers;
    }

    public boolean isRecordMeeting() {
        return recordMeeting;
    }

    public boolean isMeSpeaker() {
        return meSpeaker;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public boolean isSyncSession() {
        return syncSession;
    }

    public boolean isIfInRealtimeSharing() {
        return ifInRealtimeSharing;
    }

    public boolean isStartRealTimeSharing() {
        return startRealTimeSharing;
    }

    public boolean isRealTimeShareSponsor() {
        return realTimeShareSponsor;
    }

    public boolean isMeetingPause() {
        return meetingPause;
    }

    public boolean isCoaching() {
        return coaching;
    }

    /**
     * True when the user is one of the meeting's organizers (the host or a co-host).
     */
    public boolean isMemberOrganizer(String userId) {
        // Each organizer's id is turned to text and compared exactly: 42 matches "42" but not
        // "042" or " 42". A null userId never matches, and an empty list gives false.
        for (MeetingMember organizer : meetingOrganizers) {
            if (String.valueOf(organizer.getUserId()).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isMemberOrganizer(int userId) {
        // Delegates to the String form, so 42 and "42" give the same answer.
        return isMemberOrganizer(String.valueOf(userId));
    }

    /**
     * True when the user is the organizer with the host role (2), not a co-host.
     */
    public boolean isMemberMainOrganizer(String userId) {
        for (MeetingMember organizer : meetingOrganizers) {
            // Uses the same text match plus role 2, so a co-host with the same id gives false.
            // Among several entries with one id, any with role 2 is enough.
            if (String.valueOf(organizer.getUserId()).equals(userId) && organizer.getRole() == 2) {
                return true;
            }
        }
        return false;
    }

    // Setters the meeting screens use to build the config from their extras and the meeting server.

    public void setType(int type) {
        this.type = type;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setLessionId(int lessionId) {
        this.lessionId = lessionId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setMeetingStatus(int meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    /**
     * Stored as given, with no parsing or check, so a bad value shows up only where a reader
     * parses it.
     */
    public void setPlanedStartDate(String planedStartDate) {
        this.planedStartDate = planedStartDate;
    }

    public void setPlanedEndDate(String planedEndDate) {
        this.planedEndDate = planedEndDate;
    }

    public void setRecordMeeting(boolean recordMeeting) {
        this.recordMeeting = recordMeeting;
    }

    /**
     * Kept by reference, so later changes to that object show through getDocument.
     */
    public void setDocument(MeetingDocument document) {
        this.document = document;
    }

    public void setMeSpeaker(boolean meSpeaker) {
        this.meSpeaker = meSpeaker;
    }
}
