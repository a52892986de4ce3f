package com.belvator.techexcel.bean.params;

/**
 * The access option just picked on the access screen: its value and its shown name.
 */
public class EventAccessOption {
    private int access;
    private String name;

    public EventAccessOption(int access, String name) {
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
