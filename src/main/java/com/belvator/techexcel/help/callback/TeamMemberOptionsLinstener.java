/*
 * Callbacks that TeamMemberOptionsPpw runs when its admin and removal rows are tapped.
 */
package com.belvator.techexcel.help.callback;

public interface TeamMemberOptionsLinstener {

    void unSetAdmin();
    void removeMember();
    void setAdmin();
}
