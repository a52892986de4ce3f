package com.ub.belvator.activity;

import java.io.Serializable;

/**
 * A team or space of a company. Posted empty on the event bus, it asks the team lists to reload.
 */
public class TeamSpaceBean implements Serializable {

    private int ItemID;
    private String Name;

    public int getItemID() {
        return ItemID;
    }

    public String getName() {
        return Name;
    }
}
