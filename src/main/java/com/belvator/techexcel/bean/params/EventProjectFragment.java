/*
 * Carries one int subsystem ID, which stays 0 until setSubSystemId runs.
 */
package com.belvator.techexcel.bean.params;

public class EventProjectFragment {
    private int subSystemId;

    public int getSubSystemId() {
        return subSystemId;
    }


    public void setSubSystemId(int subSystemId) {
        this.subSystemId = subSystemId;
    }
}
