/*
 * Carries one text field as RongCloud message content, encoded as UTF-8 JSON under the key
 * content; the byte constructor reads that same key back.
 */
package com.belvator.techexcel.dialog.message;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The notice sent into a new group chat, e.g. "<name> created the group".
 */
@MessageTag("app:GroupMsg")
public class GroupMessage extends MessageContent {
    private String content;

    public GroupMessage(String content) {
        this.content = content;
    }

    public GroupMessage(byte[] data) {
        try {
            // A body that is not valid JSON leaves content null, and a missing key gives an empty
            // string because optString defaults to it.
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("content", content).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
