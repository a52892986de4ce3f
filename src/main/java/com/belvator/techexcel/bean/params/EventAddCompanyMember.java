/*
 * Event carrying an admin flag and a list of FriendContact entries to add.
 */
package com.belvator.techexcel.bean.params;

import com.belvator.techexcel.bean.FriendContact;

import java.util.ArrayList;
import java.util.List;

public class EventAddCompanyMember {
    private boolean isSetAdmin;
    /**
     * Starts as an empty ArrayList, so getFriendContacts returns non-null unless setFriendContacts
     * was given null; the getter hands out the live list.
     */
    private List<FriendContact> friendContacts = new ArrayList<>();

    /**
     * Only the flag is taken here; contacts are then added to the list or replaced through the
     * setter.
     */
    public EventAddCompanyMember(boolean isSetAdmin) {
        this.isSetAdmin = isSetAdmin;
    }

    public List<FriendContact> getFriendContacts() {
        return friendContacts;
    }

    public void setFriendContacts(List<FriendContact> friendContacts) {
        this.friendContacts = friendContacts;
    }

    public boolean isSetAdmin() {
        return isSetAdmin;
    }

    public void setSetAdmin(boolean setAdmin) {
        isSetAdmin = setAdmin;
    }

}
