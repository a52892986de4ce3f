package com.belvator.techexcel.bean;

import io.rong.imlib.model.Message;

/**
 * A chat message as the meeting chat lists show it: the RongCloud message with its sender's name
 * and avatar.
 */
public class ChatMessage {
    private Message message;
    private String userName;
    private String avatorUrl;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatorUrl() {
        return avatorUrl;
    }

    public void setAvatorUrl(String avatorUrl) {
        this.avatorUrl = avatorUrl;
    }
}
