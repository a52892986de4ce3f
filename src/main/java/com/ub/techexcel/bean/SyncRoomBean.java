package com.ub.techexcel.bean;

/**
 * A sync room of a team space (SyncRoom/List). TopicType 7 opens as a sync book.
 */
public class SyncRoomBean {

    private int ItemID;
    private String Name;
    private int TopicType;

    public int getItemID() {
        return ItemID;
    }

    public String getName() {
        return Name;
    }

    public int getTopicType() {
        return TopicType;
    }

}
