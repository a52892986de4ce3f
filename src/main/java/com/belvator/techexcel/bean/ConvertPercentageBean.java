package com.belvator.techexcel.bean;

/**
 * The reply {code, msg, data} to the recording's conversion progress: data is 0 (not started) to
 * 100 (done).
 */
public class ConvertPercentageBean {

    private int code;
    private String msg;
    private int data;

    public int getData() {
        return data;
    }
}
