/*
 * Groups one agenda topic's order, timing and state with its speakers and the documents attached
 * to it. Both lists start empty and the getters return the live objects, so a caller that adds to
 * getDocumentList changes this topic itself.
 */
package com.belvator.techexcel.conference.bean;

import com.belvator.techexcel.bean.MeetingDocument;
import java.util.ArrayList;
import java.util.List;

/**
 * A topic (or session) of a meeting's agenda with its speakers and documents.
 * status: 0 next, 1 current, 2 finished. startTime in epoch milliseconds.
 */
public class TopicDocument {

    private int topicId;
    private int sessionId;
    private int status;
    private int type;
    private int position;
    private long startTime;
    private String topicTitle;
    private List<SpeakerBean> speakerList = new ArrayList<>();
    /**
     * Holds MeetingDocument rows, whose equality is the item id, so contains or remove on this
     * list match documents by id.
     */
    private List<MeetingDocument> documentList = new ArrayList<>();

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public List<SpeakerBean> getSpeakerList() {
        return speakerList;
    }

    /**
     * Keeps the passed list itself rather than a copy; passing null replaces the empty default,
     * and getSpeakerList then returns null.
     */
    public void setSpeakerList(List<SpeakerBean> speakerList) {
        this.speakerList = speakerList;
    }

    public List<MeetingDocument> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(List<MeetingDocument> documentList) {
        this.documentList = documentList;
    }

}
