/*
 * A page video's id and url, both read-only, plus a prepared flag, the only field callers can
 * change.
 */
package com.belvator.techexcel.bean;

/**
 * The video a document page plays.
 */
public class DocVideoData {

    private int videoId;
    private String url;
    private boolean prepared;

    public int getVideoId() {
        return videoId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

}
