package com.ub.techexcel.bean;

/**
 * A scheduled meeting (lesson) of a room.
 */
public class ServiceBean {

    private int id;
    private boolean finished;

    public int getId() {
        return id;
    }

    public boolean isFinished() {
        return finished;
    }

}
