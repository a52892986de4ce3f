/*
 * Keeps one manager per meeting id in a static map, so repeated lookups for a meeting return the
 * same object and chat room id. joinChatRoom registers the receive listener and joins the room.
 * Once joined, it loads up to 50 past messages into the cache. After that, each incoming message
 * of that room goes through wrapMessage, which caches it and posts it on EventBus only when the
 * cache accepts it as new. wrap turns a RongCloud Message into a ChatMessage carrying the sender's
 * name and avatar.
 */
package com.belvator.techexcel.help;

import android.content.Context;

import com.belvator.techexcel.bean.ChatMessage;
import com.belvator.techexcel.tool.ChatMessagesCache;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The chat of one meeting: joins its chat room and keeps the room's messages in ChatMessagesCache
 * under the meeting id, the history first, then each message sent or received. Each new message is
 * also posted as a ChatMessage, for the open chat panel (MeetingChatDialog.addMessage).
 */
public class ChatManager {

    private static final int HISTORY_COUNT = 50;
    /**
     * Guarded by synchronized in getManager; entries are never removed here.
     */
    private static final Map<String, ChatManager> managers = new HashMap<>();

    private final Context mContext;
    private final String meetingId;
    /**
     * Set by joinChatRoom; until then the listener matches nothing, since equals(null) is false.
     */
    private String chatRoomId;

    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && message.getTargetId().equals(chatRoomId)) {
                wrapMessage(message);
            }
            return false;
        }
    };

    private ChatManager(Context context, String meetingId) {
        // The application context is kept because the manager, held in the static map, outlives
        // any screen.
        this.mContext = context.getApplicationContext();
        this.meetingId = meetingId;
    }

    public static ChatManager getManager(Context context, String meetingId) {
        synchronized (managers) {
            ChatManager manager = managers.get(meetingId);
            if (manager == null) {
                manager = new ChatManager(context, meetingId);
                managers.put(meetingId, manager);
            }
            return manager;
        }
    }

    public void joinChatRoom(final String chatRoomId) {
        this.chatRoomId = chatRoomId;
        // Removing before adding keeps the listener registered only once when joinChatRoom is
        // called again.
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiveListener);
        RongIMClient.getInstance().addOnReceiveMessageListener(receiveListener);
        RongIMClient.getInstance().joinChatRoom(chatRoomId, HISTORY_COUNT, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // -1 as the oldest message id asks for the latest messages, up to HISTORY_COUNT of
                // them.
                RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM, chatRoomId, -1,
                        HISTORY_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
                            @Override
                            public void onSuccess(List<Message> messages) {
                                // Newest first: cached oldest first, so the newest ends up first.
                                for (int i = messages.size() - 1; i >= 0; i--) {
                                    // History goes straight into the cache without wrapMessage, so
                                    // it posts no events.
                                    ChatMessagesCache.getInstance(mContext).cacheMessage(meetingId, wrap(messages.get(i)));
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Keeps a sent or received message and posts it, once.
     */
    public void wrapMessage(Message message) {
        ChatMessage chatMessage = wrap(message);
        // The cache's answer gates the post, so a message already cached, for instance one that
        // also came with the history, is not posted twice.
        if (ChatMessagesCache.getInstance(mContext).cacheMessage(meetingId, chatMessage)) {
            EventBus.getDefault().post(chatMessage);
        }
    }

    static ChatMessage wrap(Message message) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMessage(message);
        // A message sent without user info keeps no name or avatar.
        UserInfo user = message.getContent().getUserInfo();
        if (user != null) {
            chatMessage.setUserName(user.getName());
            if (user.getPortraitUri() != null) {
                chatMessage.setAvatorUrl(user.getPortraitUri().toString());
            }
        }
        return chatMessage;
    }
}
