package com.ub.belvator.activity;

import java.io.Serializable;

/**
 * A team or space of a company, with its access (an index of the access options; AccessSame 1: the
 * same as its team's). Posted empty on the event bus, it asks the team lists to reload.
 */
public class TeamSpaceBean implements Serializable {

    private int ItemID;
    private String Name;
    private int Access;
    private int AccessSame;

    public int getItemID() {
        return ItemID;
    }

    public String getName() {
        return Name;
    }

    public int getAccess() {
        return Access;
    }

    public int getAccessSame() {
        return AccessSame;
    }
}
