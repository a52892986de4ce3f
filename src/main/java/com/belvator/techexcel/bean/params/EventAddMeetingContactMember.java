/*
 * Event pairing one FriendContact with an int addmembertype; both come from the constructor and
 * may be replaced by the setters.
 */
package com.belvator.techexcel.bean.params;

import com.belvator.techexcel.bean.FriendContact;

public class EventAddMeetingContactMember {
   private FriendContact friendContact;
   /**
    * No constants for this int are defined here, so sender and receiver must agree on its values.
    */
   private int addmembertype;

    public EventAddMeetingContactMember(FriendContact friendContact, int addmembertype) {
        this.friendContact = friendContact;
        this.addmembertype = addmembertype;
    }

    public FriendContact getFriendContact() {
        return friendContact;
    }

    public void setFriendContact(FriendContact friendContact) {
        this.friendContact = friendContact;
    }

    public int getAddmembertype() {
        return addmembertype;
    }

    public void setAddmembertype(int addmembertype) {
        this.addmembertype = addmembertype;
    }
}
