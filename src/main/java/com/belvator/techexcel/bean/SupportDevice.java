/*
 * Int constants for device kinds; only the values 1 and 2 are defined.
 */
package com.belvator.techexcel.bean;

public class SupportDevice {
    public static final int PHONE = 1;//手机
    public static final  int BOOK = 2;//平板
}
