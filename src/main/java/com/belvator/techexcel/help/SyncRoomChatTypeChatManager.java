/*
 * Keeps one process-wide chat-room session. setPresenterImpl points it at a room and presenter,
 * registers the receive listener and joins; once joined it loads the latest history into messages
 * and hands a copy to the presenter. Live messages for that room go through wrapMessage, and each
 * new setPresenterImpl replaces the room, the presenter and the stored list.
 */
package com.belvator.techexcel.help;

import android.content.Context;

import com.belvator.techexcel.bean.ChatMessage;
import com.belvator.techexcel.mvp.presenter.DocAndMeetingPresenterImpl;

import java.util.LinkedList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The sync room's chat in DocAndMeetingActivity: joins the room, hands its history to the presenter
 * (initMessages, newest first) and then each message sent or received (addMessage). One manager
 * serves every key: the presenter asks for it by "<meetingId>-<lessionId>", the send view by the
 * room id.
 */
public class SyncRoomChatTypeChatManager {

    /**
     * Used both as the message count asked for on joining and as the size of the history page.
     */
    private static final int HISTORY_COUNT = 50;
    /**
     * volatile, so the double-checked lock in getManager never hands out a half-built instance.
     */
    private static volatile SyncRoomChatTypeChatManager manager;

    private DocAndMeetingPresenterImpl presenterImpl;
    private String roomId;
    private final LinkedList<ChatMessage> messages = new LinkedList<>();

    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            // Only chat-room messages addressed to the current roomId are taken; other
            // conversations pass by untouched.
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && message.getTargetId().equals(roomId)) {
                wrapMessage(message);
            }
            return false;
        }
    };

    private SyncRoomChatTypeChatManager() {
    }

    public static SyncRoomChatTypeChatManager getManager(Context context, String key) {
        if (manager == null) {
            synchronized (SyncRoomChatTypeChatManager.class) {
                if (manager == null) {
                    manager = new SyncRoomChatTypeChatManager();
                }
            }
        }
        return manager;
    }

    public void setPresenterImpl(final DocAndMeetingPresenterImpl presenterImpl, final String roomId) {
        this.presenterImpl = presenterImpl;
        this.roomId = roomId;
        messages.clear();
        // Removing before adding keeps the listener registered once even when this runs again for
        // another room.
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiveListener);
        RongIMClient.getInstance().addOnReceiveMessageListener(receiveListener);
        RongIMClient.getInstance().joinChatRoom(roomId, HISTORY_COUNT, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM, roomId, -1,
                        HISTORY_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
                            @Override
                            public void onSuccess(List<Message> history) {
                                // Cleared again so that, once the reply arrives, the list holds
                                // just the history page.
                                messages.clear();
                                for (Message message : history) {
                                    messages.add(ChatManager.wrap(message));
                                }
                                // The presenter gets a copy, so later addFirst calls here do not
                                // change the list it holds.
                                presenterImpl.initMessages(new LinkedList<>(messages));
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

    public void wrapMessage(Message message) {
        ChatMessage chatMessage = ChatManager.wrap(message);
        // addFirst keeps the newest message at the head, the same order as the history list.
        messages.addFirst(chatMessage);
        // Without a presenter the message is only stored.
        if (presenterImpl != null) {
            presenterImpl.addMessage(chatMessage);
        }
    }
}
