/*
 * Stand-in for RongCloud's IMLib client (io.rong.imlib.RongIMClient), which no registry serves.
 * With the server setting (system property "techexcel.server", as ServerSetting reads it) it speaks
 * to the stand-in server's chat socket (/rong/websocket): messages go to the conversation or chat
 * room they were sent to, its history and the other members' listeners. Without it, it works
 * in-process: sent messages go to the local history only. The local history is that of the
 * current connection: each connect starts it empty. The connect token is taken as the user's
 * RongCloud id. Callbacks and listeners run on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class RongIMClient {

    private static final String TAG = "RongIMClient";

    public enum ErrorCode {
        /** Not connected to the server. */
        RC_NET_UNAVAILABLE,
        /** Sent to a chat room this user has not joined. */
        NOT_IN_CHATROOM,
        UNKNOWN
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages follow at once. */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();

    static {
        registerMessageType(TextMessage.class);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnReceiveMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** The local history: "<TYPE>:<targetId>" -> messages, oldest first. */
    private final Map<String, List<Message>> store = new LinkedHashMap<>();
    private final Map<Integer, Object> pending = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket socket;
    private String userId;
    private int seq;
    private long localUid;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        types.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    /**
     * Nothing has to run before connect in this stub, while IMLib needs RongIMClient.init with an
     * app key first.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = instance;
        synchronized (client) {
            if (client.socket != null) {
                client.socket.close(1000, "reconnect");
                client.socket = null;
            }
            client.userId = token;
            client.store.clear();
            String server = System.getProperty("techexcel.server");
            if (server == null) {
                client.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(token);
                    }
                });
                return client;
            }
            Request request = new Request.Builder()
                    .url(server.replaceFirst("^http", "ws") + "/rong/websocket")
                    .header("UserID", token)
                    .build();
            client.socket = client.client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    client.post(() -> {
                        if (callback != null) {
                            callback.onSuccess(token);
                        }
                    });
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    client.receive(text);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    Log.e(TAG, "connection failed: " + t);
                    client.post(() -> {
                        if (callback != null) {
                            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                        }
                    });
                }
            });
        }
        return client;
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        listeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Joins the chat room; its last defMessageCount messages go into the local history.
     */
    public void joinChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        try {
            request(new JSONObject().put("op", "join").put("roomId", roomId).put("count", defMessageCount), callback);
        } catch (Exception e) {
            post(() -> callback.onError(ErrorCode.UNKNOWN));
        }
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        try {
            request(new JSONObject().put("op", "quit").put("roomId", roomId), callback);
        } catch (Exception e) {
            post(() -> callback.onError(ErrorCode.UNKNOWN));
        }
    }

    /**
     * pushContent and pushData are ignored here, while IMLib uses them for the push notification
     * of an offline receiver.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(userId);
        post(() -> {
            if (callback != null) {
                callback.onAttached(message);
            }
        });
        try {
            JSONObject json = new JSONObject()
                    .put("type", message.getConversationType().name())
                    .put("targetId", message.getTargetId())
                    .put("objectName", message.getContent().getClass().getAnnotation(MessageTag.class).value())
                    .put("content", new String(message.getContent().encode(), StandardCharsets.UTF_8));
            request(new JSONObject().put("op", "send").put("message", json), new Object[]{message, callback});
        } catch (Exception e) {
            post(() -> {
                if (callback != null) {
                    callback.onError(message, ErrorCode.UNKNOWN);
                }
            });
        }
    }

    /**
     * The local history of the conversation, newest first: count messages older than
     * oldestMessageId's (-1: from the newest).
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   final ResultCallback<List<Message>> callback) {
        List<Message> messages = new ArrayList<>();
        synchronized (this) {
            List<Message> all = store.get(type.name() + ":" + targetId);
            if (all != null) {
                // oldestMessageId is used as a position in this connection's list, while in IMLib
                // it is the local message id of a stored message.
                int end = oldestMessageId < 0 ? all.size() : Math.min(oldestMessageId, all.size());
                for (int i = end - 1; i >= 0 && messages.size() < count; i--) {
                    messages.add(all.get(i));
                }
            }
        }
        post(() -> callback.onSuccess(messages));
    }

    /** The private and group conversations, latest first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        List<Conversation> conversations = new ArrayList<>();
        synchronized (this) {
            for (List<Message> messages : store.values()) {
                Message latest = messages.get(messages.size() - 1);
                if (latest.getConversationType() != Conversation.ConversationType.CHATROOM) {
                    conversations.add(new Conversation(latest));
                }
            }
        }
        Collections.sort(conversations, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        post(() -> callback.onSuccess(conversations));
    }

    // ---- the wire ----

    private void request(JSONObject request, Object callback) throws Exception {
        synchronized (this) {
            if (socket == null) {
                local(request, callback);
                return;
            }
            int id = ++seq;
            pending.put(id, callback);
            socket.send(request.put("seq", id).toString());
        }
    }

    /** In-process: no server, so the request is answered here. */
    private void local(JSONObject request, Object callback) throws Exception {
        if ("send".equals(request.getString("op"))) {
            JSONObject message = request.getJSONObject("message");
            message.put("uid", "L" + ++localUid).put("sentTime", System.currentTimeMillis());
            answer(new JSONObject().put("op", "send").put("message", message), callback);
        } else {
            answer(new JSONObject().put("op", request.getString("op")), callback);
        }
    }

    private void receive(String text) {
        try {
            JSONObject json = new JSONObject(text);
            if ("message".equals(json.getString("op"))) {
                final Message message = store(json.getJSONObject("message"), null);
                for (final OnReceiveMessageListener listener : listeners) {
                    // left is always 0 here, while IMLib reports how many more received messages
                    // remain in the batch.
                    post(() -> listener.onReceived(message, 0));
                }
                return;
            }
            Object callback;
            synchronized (this) {
                callback = pending.remove(json.getInt("seq"));
            }
            answer(json, callback);
        } catch (Exception e) {
            Log.e(TAG, "bad message: " + text, e);
        }
    }

    private void answer(JSONObject reply, Object callback) throws Exception {
        String error = reply.optString("error", null);
        if (callback instanceof Object[]) {
            final Message message = (Message) ((Object[]) callback)[0];
            final IRongCallback.ISendMessageCallback sent = (IRongCallback.ISendMessageCallback) ((Object[]) callback)[1];
            if (error == null) {
                store(reply.getJSONObject("message"), message);
            }
            post(() -> {
                if (sent == null) {
                    return;
                }
                if (error == null) {
                    sent.onSuccess(message);
                } else {
                    sent.onError(message, ErrorCode.valueOf(error));
                }
            });
            return;
        }
        JSONArray history = reply.optJSONArray("messages");
        if (history != null) {
            for (int i = 0; i < history.length(); i++) {
                // History fetched on a chat room join goes only into the local history and reaches
                // no listener, while IMLib hands those messages to the receive listeners.
                store(history.getJSONObject(i), null);
            }
        }
        final OperationCallback done = (OperationCallback) callback;
        if (done != null) {
            post(() -> {
                if (error == null) {
                    done.onSuccess();
                } else {
                    done.onError(ErrorCode.valueOf(error));
                }
            });
        }
    }

    /**
     * Puts a message from the wire into the local history (once per uid); message is the sent
     * Message to fill in, or null to make one.
     */
    private synchronized Message store(JSONObject json, Message message) throws Exception {
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(json.getString("type"));
        String sender = json.optString("senderUserId", userId);
        String targetId = json.getString("targetId");
        if (type == Conversation.ConversationType.PRIVATE && !sender.equals(userId)) {
            targetId = sender;
        }
        String key = type.name() + ":" + targetId;
        List<Message> messages = store.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            store.put(key, messages);
        }
        for (Message known : messages) {
            if (json.getString("uid").equals(known.getUId())) {
                return known;
            }
        }
        if (message == null) {
            Class<? extends MessageContent> contentType = types.get(json.getString("objectName"));
            byte[] data = json.getString("content").getBytes(StandardCharsets.UTF_8);
            // An object name with no registered type becomes a TextMessage holding that name,
            // while IMLib gives an UnknownMessage.
            MessageContent content = contentType == null ? TextMessage.obtain(json.getString("objectName"))
                    : contentType.getConstructor(byte[].class).newInstance((Object) data);
            message = Message.obtain(targetId, type, content);
        }
        message.setSenderUserId(sender);
        message.setUId(json.getString("uid"));
        message.setSentTime(json.getLong("sentTime"));
        messages.add(message);
        return message;
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }
}
