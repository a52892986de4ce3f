package com.belvator.techexcel.bean;

/**
 * The meeting server reply envelope: code (0 ok) and msg.
 */
public class BaseResponse {

    private int code;
    private String msg;
}
