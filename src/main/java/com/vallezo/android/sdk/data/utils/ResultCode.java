package com.vallezo.android.sdk.data.utils;

/**
 * The statistics service's error body.
 */
public class ResultCode {
    public int code;
    public String message;
}
