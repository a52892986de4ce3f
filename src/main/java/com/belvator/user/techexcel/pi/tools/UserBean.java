package com.belvator.user.techexcel.pi.tools;

/**
 * A user as shown in the lock history.
 */
public class UserBean {

    private String name;

    public String getName() {
        return name;
    }

}
