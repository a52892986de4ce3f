/*
 * Pairs a user token with a RongCloud user ID; both strings stay null until their setters run, and
 * nothing here checks their content.
 */
package com.belvator.techexcel.bean;

public class RongCloudData {
    private String UserToken;
    private String RongCloudUserID;

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public String getRongCloudUserID() {
        return RongCloudUserID;
    }

    public void setRongCloudUserID(String rongCloudUserID) {
        RongCloudUserID = rongCloudUserID;
    }
}
