package com.belvator.techexcel.bean.params;

/**
 * Posted when the document mode is chosen.
 */
public class EventDocMode {

    private int mode;

    public EventDocMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
