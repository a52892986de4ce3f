/*
 * Stand-in for RongCloud's IMLib (not served by any registry): a message's content. Each type is
 * named by its @MessageTag, written by encode() and read back by its (byte[]) constructor.
 */
package io.rong.imlib.model;

public abstract class MessageContent {

    private UserInfo userInfo;

    public abstract byte[] encode();

    /** The sender's name and portrait, carried with the message. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
