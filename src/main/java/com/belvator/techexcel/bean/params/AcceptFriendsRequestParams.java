/*
 * Request body carrying an array of RongCloud IDs; the getter and setter pass the array itself,
 * not a copy.
 */
package com.belvator.techexcel.bean.params;

public class AcceptFriendsRequestParams {
    public String[] getRongCloudIDList() {
        return RongCloudIDList;
    }

    public void setRongCloudIDList(String[] rongCloudIDList) {
        RongCloudIDList = rongCloudIDList;
    }

    private String[] RongCloudIDList;

}
