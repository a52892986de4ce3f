/*
 * Gathers int codes 0 to 3 that name device kinds; nothing here checks that a stored code is one
 * of them.
 */
package com.belvator.techexcel.bean;

public class DeviceType {
    public final static int WEB = 0;
    public final static int IPHONE = 1;
    public final static int ANDROID = 2;
    public final static int TV = 3;
}
