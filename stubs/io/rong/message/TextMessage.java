/*
 * Stand-in for RongCloud's IMLib (not served by any registry): a text message ("RC:TxtMsg").
 */
package io.rong.message;

import android.net.Uri;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * IMLib's TextMessage is Parcelable through its MessageContent base, but this one is not, and it
 * carries only content, extra and user.
 */
@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    private TextMessage() {
    }

    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content");
            extra = json.optString("extra", null);
            JSONObject user = json.optJSONObject("user");
            if (user != null) {
                String portrait = user.optString("portrait", null);
                setUserInfo(new UserInfo(user.optString("id"), user.optString("name"),
                        portrait == null ? null : Uri.parse(portrait)));
            }
        } catch (Exception e) {
            content = "";
        }
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject().put("content", content).putOpt("extra", extra);
            UserInfo user = getUserInfo();
            if (user != null) {
                json.put("user", new JSONObject().put("id", user.getUserId()).putOpt("name", user.getName())
                        .putOpt("portrait", user.getPortraitUri() == null ? null : user.getPortraitUri().toString()));
            }
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
