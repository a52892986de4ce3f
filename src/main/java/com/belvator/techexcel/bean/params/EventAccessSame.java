/*
 * Event wrapping one int, accessSame, set by the only constructor and changeable afterward through
 * setAccessSame.
 */
package com.belvator.techexcel.bean.params;

public class EventAccessSame {
    public EventAccessSame(int accessSame) {
        this.accessSame = accessSame;
    }

    public int getAccessSame() {
        return accessSame;
    }

    public void setAccessSame(int accessSame) {
        this.accessSame = accessSame;
    }

    int accessSame;
}
