/*
 * Carries a shared document's seven strings as RongCloud message content. The sending side fills a
 * new instance through the setters, and encode writes the values as UTF-8 JSON with one key per
 * field, named as the field. The receiving side rebuilds the message with the byte constructor,
 * which reads the same keys.
 */
package com.belvator.techexcel.dialog.message;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A shared document sent to a chat: its title, attachment, thumbnail, link, the sharer's avatar
 * and name, and the day it was shared.
 */
@MessageTag("app:ShareMsg")
public class ShareMessage extends MessageContent {
    private String shareDocTitle;
    private String attachmentID;
    private String shareDocThumbnailUrl;
    private String shareDocUrl;
    private String shareDocAvatarUrl;
    private String shareDocTime;
    private String shareDocUsername;

    /**
     * Empty instance for the sending side, to be filled by the setters before encode; any field
     * left unset is dropped from the JSON.
     */
    public ShareMessage() {
    }

    public ShareMessage(byte[] data) {
        try {
            // If the body is not JSON every field stays null; each absent key becomes an empty
            // string.
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            shareDocTitle = json.optString("shareDocTitle");
            attachmentID = json.optString("attachmentID");
            shareDocThumbnailUrl = json.optString("shareDocThumbnailUrl");
            shareDocUrl = json.optString("shareDocUrl");
            shareDocAvatarUrl = json.optString("shareDocAvatarUrl");
            shareDocTime = json.optString("shareDocTime");
            shareDocUsername = json.optString("shareDocUsername");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        try {
            // These key names must match the ones read in the byte constructor: a key renamed in
            // only one of the two places makes that field come back empty on the other side.
            return new JSONObject().put("shareDocTitle", shareDocTitle).put("attachmentID", attachmentID)
                    .put("shareDocThumbnailUrl", shareDocThumbnailUrl).put("shareDocUrl", shareDocUrl)
                    .put("shareDocAvatarUrl", shareDocAvatarUrl).put("shareDocTime", shareDocTime)
                    .put("shareDocUsername", shareDocUsername).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setShareDocTitle(String shareDocTitle) {
        this.shareDocTitle = shareDocTitle;
    }

    public void setAttachmentID(String attachmentID) {
        this.attachmentID = attachmentID;
    }

    public void setShareDocThumbnailUrl(String shareDocThumbnailUrl) {
        this.shareDocThumbnailUrl = shareDocThumbnailUrl;
    }

    public void setShareDocUrl(String shareDocUrl) {
        this.shareDocUrl = shareDocUrl;
    }

    public void setShareDocAvatarUrl(String shareDocAvatarUrl) {
        this.shareDocAvatarUrl = shareDocAvatarUrl;
    }

    public void setShareDocTime(String shareDocTime) {
        // DialogSendFile passes the day in yyyy_MM_dd form; the value is stored as given.
        this.shareDocTime = shareDocTime;
    }

    public void setShareDocUsername(String shareDocUsername) {
        this.shareDocUsername = shareDocUsername;
    }
}
