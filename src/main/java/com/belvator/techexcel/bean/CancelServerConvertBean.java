package com.belvator.techexcel.bean;

/**
 * The reply {code, msg} to starting or stopping the recording's conversion on the server.
 */
public class CancelServerConvertBean {

    private int code;
    private String msg;
}
