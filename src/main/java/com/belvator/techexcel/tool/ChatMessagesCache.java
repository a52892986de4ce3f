package com.belvator.techexcel.tool;

import android.content.Context;

import com.belvator.techexcel.bean.ChatMessage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The chat messages of each meeting while the app runs, newest first (the chat lists reverse them
 * to show the newest at the bottom).
 */
public class ChatMessagesCache {

    private static volatile ChatMessagesCache instance;
    private final Map<String, LinkedList<ChatMessage>> messages = new HashMap<>();

    private ChatMessagesCache() {
    }

    public static ChatMessagesCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatMessagesCache.class) {
                if (instance == null) {
                    instance = new ChatMessagesCache();
                }
            }
        }
        return instance;
    }

    /** A copy of the meeting's messages, newest first; empty when there are none. */
    public synchronized LinkedList<ChatMessage> getChatMessage(String meetingId) {
        LinkedList<ChatMessage> list = messages.get(meetingId);
        return list == null ? new LinkedList<ChatMessage>() : new LinkedList<>(list);
    }

    /** Puts the message first, unless the meeting already has it (the same RongCloud message). */
    public synchronized boolean cacheMessage(String meetingId, ChatMessage message) {
        LinkedList<ChatMessage> list = messages.get(meetingId);
        if (list == null) {
            list = new LinkedList<>();
            messages.put(meetingId, list);
        }
        String uid = message.getMessage().getUId();
        for (ChatMessage known : list) {
            if (uid != null && uid.equals(known.getMessage().getUId())) {
                return false;
            }
        }
        list.addFirst(message);
        return true;
    }
}
