/*
 * Follows one chat message end to end. A raw OkHttp WebSocket joins room1 as user 2 on the rule
 * server's messaging endpoint; the app connects as user 1 and joins the same room through
 * ChatManager; once the server counts both members, MeetingChatDialog sends "hello". The test then
 * reads what the other socket received, the server's stored room history, and the sender's
 * ChatMessagesCache for meeting m1. otherReceived is filled on OkHttp's listener thread and read
 * on the test thread, which is why it is a copy-on-write list.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.widget.EditText;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ChatManager;
import com.belvator.techexcel.tool.ChatMessagesCache;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;

/**
 * The meeting chat panel's send goes through Tools.sendMessageInRoom and the RongCloud stand-in to
 * another member joined to the room (a second chat connection), and into the room's history.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingChatTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Every frame the second socket receives, parsed as JSON, including frames that are not chat
     * messages.
     */
    private final List<JSONObject> otherReceived = new CopyOnWriteArrayList<>();

    /**
     * Counts the room's members while holding the server messaging object's monitor; a room not
     * created yet counts as 0.
     */
    private int inRoom(String roomId) {
        synchronized (rule.server.messaging) {
            Set<?> members = rule.server.messaging.rooms.get(roomId);
            return members == null ? 0 : members.size();
        }
    }

    @Test
    public void roomMessageReachesTheOtherMemberAndTheHistory() throws Exception {
        // Only the leading http is replaced, so http becomes ws and https becomes wss. The UserID
        // header identifies this socket as user 2.
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(rule.server.address().replaceFirst("^http", "ws") + "/rong/websocket")
                .header("UserID", "2").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    otherReceived.add(new JSONObject(text));
                } catch (Exception e) {
                    // onMessage cannot throw a checked exception, so a frame that is not valid
                    // JSON is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        });
        // This socket joins room1 directly with the op/roomId/count frame.
        other.send("{\"op\":\"join\",\"roomId\":\"room1\",\"count\":0}");

        AppConfig.RongUserID = "1";
        AppConfig.UserName = "Ann";
        // User 1's chat connection is opened before ChatManager joins the room.
        RongIMClient.connect("1", null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatManager.getManager(host, "m1").joinChatRoom("room1");
        // The message is sent only once the room holds both members, so the other socket is
        // already in the room when "hello" goes out.
        StandInServerRule.idleUntil(() -> inRoom("room1") == 2);

        final MeetingChatDialog chat = new MeetingChatDialog(host);
        chat.show("m1", "room1");
        final EditText edit = chat.dialog.findViewById(R.id.edit);
        edit.setText("hello");
        chat.dialog.findViewById(R.id.txt_send).performClick();
        // Frames that are not chat messages can arrive too, so the wait and the lookup below match
        // on op "message".
        StandInServerRule.idleUntil(() -> otherReceived.stream().anyMatch(m -> "message".equals(m.optString("op"))));
        other.close(1000, null);

        JSONObject message = otherReceived.stream().filter(m -> "message".equals(m.optString("op")))
                .findFirst().get().getJSONObject("message");
        assertEquals("1", message.getString("senderUserId"));
        assertEquals("room1", message.getString("targetId"));
        // The message's content field is itself a JSON string, parsed again to reach the text and
        // the sender's user name.
        JSONObject content = new JSONObject(message.getString("content"));
        assertEquals("hello", content.getString("content"));
        assertEquals("Ann", content.getJSONObject("user").getString("name"));
        synchronized (rule.server.messaging) {
            // History is kept under "CHATROOM:" plus the room id; its first entry has the same uid
            // as the frame the other member received.
            assertEquals(message.getString("uid"),
                    rule.server.messaging.history.get("CHATROOM:room1").get(0).getString("uid"));
        }
        // The sender's own panel: the input is cleared and the message is in the meeting's cache.
        StandInServerRule.idleUntil(() -> edit.getText().length() == 0);
        // The cache, keyed by meeting id m1, holds the sent TextMessage as its first entry.
        TextMessage sent = (TextMessage) ChatMessagesCache.getInstance(host).getChatMessage("m1").get(0).getMessage().getContent();
        assertEquals("hello", sent.getContent());
    }
}
