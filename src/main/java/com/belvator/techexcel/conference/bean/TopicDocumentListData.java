/*
 * Plain data holder for a response payload: one list of MeetingDocument and two lists of
 * TopicDocument, one for topic documents and one for sessions. Getters return the stored
 * references and setters replace them, with no copying or null checks.
 */
package com.belvator.techexcel.conference.bean;

import com.belvator.techexcel.bean.MeetingDocument;

import java.util.List;

public class TopicDocumentListData {
    private List<MeetingDocument> documentList;
    private List<TopicDocument> topicDocumentList;
    private List<TopicDocument> sessionList;

    public List<MeetingDocument> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(List<MeetingDocument> documentList) {
        this.documentList = documentList;
    }

    public List<TopicDocument> getTopicDocumentList() {
        return topicDocumentList;
    }

    public void setTopicDocumentList(List<TopicDocument> topicDocumentList) {
        this.topicDocumentList = topicDocumentList;
    }

    public List<TopicDocument> getSessionList() {
        return sessionList;
    }

    public void setSessionList(List<TopicDocument> sessionList) {
        this.sessionList = sessionList;
    }
}
