package com.ub.techexcel.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Base64;

import com.belvator.techexcel.config.AppConfig;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * 通用工具
 */
public class Tools {

    /**
     * An android.resource:// uri for a bundled drawable, for image views that take a uri.
     */
    public static Uri getUriFromDrawableRes(Context context, int id) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(id) + "/"
                + resources.getResourceTypeName(id) + "/"
                + resources.getResourceEntryName(id));
    }

    public static boolean isOrientationPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The phone with its middle digits masked: "13812345678" gives "138****5678". A number of
     * fewer than 7 characters is returned as it is.
     */
    public static String getHiddenPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(phone.length() - 4)).toString();
    }

    /**
     * Base64 decoded as UTF-8 text.
     */
    public static String getFromBase64(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * A text message to the meeting's chat room, with the sender's name for the other members'
     * lists.
     */
    public static void sendMessageInRoom(String content, String roomId, IRongCallback.ISendMessageCallback callback) {
        TextMessage textMessage = TextMessage.obtain(content);
        textMessage.setUserInfo(new UserInfo(AppConfig.RongUserID, AppConfig.UserName, null));
        Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, textMessage);
        RongIMClient.getInstance().sendMessage(message, null, null, callback);
    }

    /**
     * A text message to one member's private chat (rongId); userId is the sender's UserID, which
     * the message's extra carries.
     */
    public static void sendMessageToMember(Context context, TextMessage textMessage, String rongId, String userId) {
        textMessage.setExtra(userId);
        textMessage.setUserInfo(new UserInfo(AppConfig.RongUserID, AppConfig.UserName, null));
        Message message = Message.obtain(rongId, Conversation.ConversationType.PRIVATE, textMessage);
        RongIMClient.getInstance().sendMessage(message, null, null, null);
    }
}
