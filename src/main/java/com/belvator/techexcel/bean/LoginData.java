package com.belvator.techexcel.bean;

/**
 * A sign-in's result: ErrorCode 0 with the new UserToken, or the server's error code.
 */
public class LoginData {

    private int ErrorCode;
    private String UserToken;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }
}
