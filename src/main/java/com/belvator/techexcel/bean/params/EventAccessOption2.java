package com.belvator.techexcel.bean.params;

/**
 * The access option confirmed on the access screen, for the screen that opened it.
 */
public class EventAccessOption2 {
    private int access;
    private String name;

    public EventAccessOption2(int access, String name) {
        this.access = access;
        this.name = name;
    }

    public int getAccess() {
        return access;
    }

    public String getName() {
        return name;
    }
}
