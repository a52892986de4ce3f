package com.belvator.techexcel.response;

/**
 * The peertime API reply: RetCode (0 ok), ErrorMessage, RetData.
 */
public class NetworkResponse<T> {

    private int RetCode;
    private String ErrorMessage;
    private T RetData;

    public int getRetCode() {
        return RetCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public T getRetData() {
        return RetData;
    }

}
