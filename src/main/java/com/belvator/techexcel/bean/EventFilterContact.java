/*
 * Holds one int filter value in the field tpye, which stays 0 until set.
 */
package com.belvator.techexcel.bean;

public class EventFilterContact {
    private int tpye;

    public int getTpye() {
        return tpye;
    }

    public void setTpye(int tpye) {
        this.tpye = tpye;
    }
}
