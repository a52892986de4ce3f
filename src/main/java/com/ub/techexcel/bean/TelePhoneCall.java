/*
 * Wraps one boolean flag that is set at construction and can be changed later through setCall.
 */
package com.ub.techexcel.bean;

public class TelePhoneCall {

    boolean isCall;

    public TelePhoneCall(boolean isCall) {
        this.isCall = isCall;
    }

    public boolean isCall() {
        return isCall;
    }

    public void setCall(boolean call) {
        isCall = call;
    }
}
