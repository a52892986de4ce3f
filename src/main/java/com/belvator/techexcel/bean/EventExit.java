/*
 * Carries one boolean flag that stays false until setEnd(true) is called.
 */
package com.belvator.techexcel.bean;

public class EventExit {
    private boolean isEnd;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }
}
