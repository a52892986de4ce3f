/*
 * Response holding a return code, error and detail messages, and a boolean result.
 */
package com.belvator.techexcel.bean;

public class UpdateUserNameVerificationPwdBean {
    public int getRetCode() {
        return RetCode;
    }

    public void setRetCode(int retCode) {
        RetCode = retCode;
    }

    /**
     * Returns the String field typed as Object, so callers need a cast or toString to use it as
     * text.
     */
    public Object getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getDetailMessage() {
        return DetailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        DetailMessage = detailMessage;
    }

    /**
     * RetData is a boolean here, read through isRetData and false until set.
     */
    public boolean isRetData() {
        return RetData;
    }

    public void setRetData(boolean retData) {
        RetData = retData;
    }

    private int RetCode;
    private String ErrorMessage;
    private String DetailMessage;
    private boolean RetData;
}
