/*
 * Event holding one send flag, given at construction and changeable afterward through setCanSend.
 */
package com.belvator.techexcel.bean.params;

public class EventSendMeaagae {
    private boolean isCanSend;

    public EventSendMeaagae(boolean isCanSend) {
        this.isCanSend = isCanSend;
    }

    public boolean isCanSend() {
        return isCanSend;
    }

    public void setCanSend(boolean canSend) {
        isCanSend = canSend;
    }
}
