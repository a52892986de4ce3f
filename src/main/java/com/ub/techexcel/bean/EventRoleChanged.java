/*
 * Holds one AgoraMember reference, set and read through plain accessors with no other state.
 */
package com.ub.techexcel.bean;

public class EventRoleChanged  {
    private AgoraMember agoraMember;

    public AgoraMember getAgoraMember() {
        return agoraMember;
    }

    public void setAgoraMember(AgoraMember agoraMember) {
        this.agoraMember = agoraMember;
    }
}
