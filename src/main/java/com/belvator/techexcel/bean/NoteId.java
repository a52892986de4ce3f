/*
 * Holds one int link ID, which stays 0 until setLinkID is called.
 */
package com.belvator.techexcel.bean;

public class NoteId {

    private int linkID;

    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }
}
