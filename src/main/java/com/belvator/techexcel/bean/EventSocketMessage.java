package com.belvator.techexcel.bean;

import org.json.JSONObject;

/**
 * A message from the meeting socket, posted by SocketService as it arrives (on the socket's
 * thread). action is the message's "action" (JOIN_MEETING, LEAVE_MEETING, UPDATE_ATTACHMENT,
 * END_MEETING, SEND_MESSAGE); message is the whole JSON, with the sender's "userId". A SEND_MESSAGE
 * carries its "data" with "actionType" (33 video status, 34 h5 page) for SendMessageHandleHelper.
 */
public class EventSocketMessage {
    private final String action;
    private final JSONObject message;

    public EventSocketMessage(String action, JSONObject message) {
        this.action = action;
        this.message = message;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getMessage() {
        return message;
    }
}
