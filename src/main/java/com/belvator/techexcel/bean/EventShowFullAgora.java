/*
 * Wraps one AgoraMember reference from another package, which is null until setAgoraMember is
 * called.
 */
package com.belvator.techexcel.bean;

import com.ub.techexcel.bean.AgoraMember;

public class EventShowFullAgora {
    private AgoraMember agoraMember;

    public AgoraMember getAgoraMember() {
        return agoraMember;
    }

    public void setAgoraMember(AgoraMember agoraMember) {
        this.agoraMember = agoraMember;
    }
}
