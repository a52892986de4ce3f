/*
 * Carries one int item ID, which stays 0 until setItemId is called.
 */
package com.belvator.techexcel.bean;

public class EventDeleteDocs {

    private int ItemId;

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }
}
