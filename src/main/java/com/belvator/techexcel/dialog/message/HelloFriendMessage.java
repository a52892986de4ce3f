/*
 * Holds the three strings of a greeting card as RongCloud message content and moves them to and
 * from UTF-8 JSON, each under a key equal to its field name. The byte constructor is the only
 * constructor, so every instance is built from encoded data, and the getters return what that data
 * carried.
 */
package com.belvator.techexcel.dialog.message;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A friend's greeting card (drawn by HelloFriendMessageItemProvider): the RongCloud id and name of
 * the user it is about, and in messageContent the other party's RongCloud id.
 */
@MessageTag("app:HelloFriendMsg")
public class HelloFriendMessage extends MessageContent {
    private String rongCloudId;
    private String userName;
    private String messageContent;

    public HelloFriendMessage(byte[] data) {
        try {
            // Invalid JSON leaves all three fields null; a missing key reads as an empty string.
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            rongCloudId = json.optString("rongCloudId");
            userName = json.optString("userName");
            messageContent = json.optString("messageContent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        try {
            // A null field is left out of the JSON, since put with a null value drops the key, so
            // the other side decodes it as an empty string.
            return new JSONObject().put("rongCloudId", rongCloudId).put("userName", userName)
                    .put("messageContent", messageContent).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getRongCloudId() {
        return rongCloudId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMessageContent() {
        return messageContent;
    }
}
