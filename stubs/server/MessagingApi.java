/*
 * Part of the stand-in server (see StandInServer): the two socket channels, which can't be had here.
 * - The MeetingServer's meeting socket (AppConfig.COURSE_SOCKET, path /MeetingServer/websocket): it
 *   keeps who is in which meeting and relays each message to the meeting's other members; a user
 *   who joins becomes one of the meeting's members (Data.Meeting), END_MEETING ends it.
 * - RongCloud's IM server, as the io.rong stand-in in stubs/ speaks to it (path /rong/websocket):
 *   chat rooms, private and group conversations, each with its history.
 * Both run on a Java-WebSocket server; a front door on the server's own port hands each connection
 * to it or to the HTTP server, so one address (ServerSetting) serves both.
 */
package server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessagingApi {

    static final String MEETING_SOCKET = "/MeetingServer/websocket";
    static final String CHAT_SOCKET = "/rong/websocket";

    /** One socket connection: its user and, on the meeting socket, its meeting. */
    static class Member {
        String userId;
        String meetingId;
        boolean chat;
        final Set<String> rooms = new LinkedHashSet<>();
    }

    /** meetingId -> its members' connections. */
    public final Map<String, Set<WebSocket>> meetings = new HashMap<>();
    /** "<TYPE>:<targetId>" (for a private chat, the two user ids sorted) -> its messages, oldest first. */
    public final Map<String, List<JSONObject>> history = new HashMap<>();
    /** roomId -> the connections joined to it. */
    public final Map<String, Set<WebSocket>> rooms = new HashMap<>();
    /** groupId -> the users who wrote to it. */
    final Map<String, Set<String>> groups = new HashMap<>();
    private long nextUid = 1;

    /** The meetings' and chat groups' data, kept with the HTTP calls'. */
    private final Data data;
    private final Sockets sockets;
    private final ServerSocket door;
    private final ExecutorService pumps = Executors.newCachedThreadPool();

    private MessagingApi(int port, int httpPort, Data data) throws IOException {
        this.data = data;
        sockets = new Sockets();
        sockets.setReuseAddr(true);
        sockets.start();
        try {
            sockets.started.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        door = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pumps.execute(() -> {
            while (!door.isClosed()) {
                try {
                    Socket in = door.accept();
                    pumps.execute(() -> open(in, httpPort));
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    /** Starts the sockets and the front door on the port; HTTP goes on to the HTTP server's port. */
    static MessagingApi register(StandInServer server, int port, int httpPort) throws IOException {
        return new MessagingApi(port, httpPort, server.data);
    }

    int port() {
        return door.getLocalPort();
    }

    void stop() {
        try {
            door.close();
            sockets.stop(100);
        } catch (Exception e) {
            // already stopped
        }
        pumps.shutdownNow();
    }

    /** Reads a connection's request head, then joins it to the socket server or the HTTP server. */
    private void open(Socket in, int httpPort) {
        try {
            InputStream from = in.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = from.read()) != -1) {
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                    break;
                }
            }
            String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            int to = text.contains("upgrade: websocket") ? sockets.getPort() : httpPort;
            Socket out = new Socket("127.0.0.1", to);
            out.getOutputStream().write(head.toByteArray());
            pumps.execute(() -> pump(out, in));
            pump(in, out);
        } catch (IOException e) {
            close(in);
        }
    }

    private static void pump(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        }
        close(from);
        close(to);
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private class Sockets extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Sockets() {
            super(new InetSocketAddress("127.0.0.1", 0));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Member member = new Member();
            member.chat = conn.getResourceDescriptor().startsWith(CHAT_SOCKET);
            member.userId = handshake.getFieldValue("UserID");
            conn.setAttachment(member);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            Member member = conn.getAttachment();
            try {
                synchronized (MessagingApi.this) {
                    if (member.chat) {
                        chat(conn, member, new JSONObject(message));
                    } else {
                        meeting(conn, member, new JSONObject(message));
                    }
                }
            } catch (Exception e) {
                conn.send("{\"action\":\"ERROR\",\"message\":" + JSONObject.quote(String.valueOf(e)) + "}");
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Member member = conn.getAttachment();
            synchronized (MessagingApi.this) {
                if (member != null && member.meetingId != null) {
                    leave(conn, member);
                }
                for (Set<WebSocket> joined : rooms.values()) {
                    joined.remove(conn);
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }
    }

    // ---- meeting socket ----

    private void meeting(WebSocket conn, Member member, JSONObject message) throws Exception {
        String action = message.optString("action");
        message.put("userId", member.userId);
        if ("JOIN_MEETING".equals(action)) {
            if (member.meetingId != null) {
                leave(conn, member);
            }
            member.meetingId = message.getString("meetingId");
            meetings.computeIfAbsent(member.meetingId, k -> new LinkedHashSet<>()).add(conn);
            Data.Meeting meeting = data.meetings.get(member.meetingId);
            if (meeting != null) {
                meeting.members.add(Integer.parseInt(member.userId));
            }
            // The joiner hears its own join too: a member list it read before the join stood
            // lacks it.
            relay(null, member.meetingId, message);
        } else if (member.meetingId != null) {
            String meetingId = member.meetingId;
            relay(conn, meetingId, message);
            if ("LEAVE_MEETING".equals(action)) {
                leave(conn, member);
            } else if ("END_MEETING".equals(action)) {
                for (WebSocket other : meetings.remove(meetingId)) {
                    ((Member) other.getAttachment()).meetingId = null;
                }
                if (data.meetings.containsKey(meetingId)) {
                    data.meetings.get(meetingId).ended = true;
                }
            }
        }
    }

    /** The server's own message (not a member's) to everyone in the meeting. */
    public synchronized void tell(String meetingId, JSONObject message) {
        String text = message.toString();
        for (WebSocket member : meetings.getOrDefault(meetingId, new LinkedHashSet<>())) {
            if (member.isOpen()) {
                member.send(text);
            }
        }
    }

    private void leave(WebSocket conn, Member member) {
        Set<WebSocket> members = meetings.get(member.meetingId);
        if (members != null) {
            members.remove(conn);
            if (members.isEmpty()) {
                meetings.remove(member.meetingId);
            }
        }
        member.meetingId = null;
    }

    /** To the meeting's other members. */
    private void relay(WebSocket from, String meetingId, JSONObject message) {
        String text = message.toString();
        for (WebSocket other : meetings.get(meetingId)) {
            if (other != from && other.isOpen()) {
                other.send(text);
            }
        }
    }

    // ---- chat (RongCloud stand-in) ----

    private void chat(WebSocket conn, Member member, JSONObject request) throws Exception {
        String op = request.getString("op");
        JSONObject reply = new JSONObject().put("op", op).put("seq", request.optInt("seq"));
        if ("join".equals(op)) {
            String roomId = request.getString("roomId");
            rooms.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(conn);
            member.rooms.add(roomId);
            reply.put("messages", last(history.get("CHATROOM:" + roomId), request.optInt("count")));
        } else if ("quit".equals(op)) {
            String roomId = request.getString("roomId");
            member.rooms.remove(roomId);
            if (rooms.containsKey(roomId)) {
                rooms.get(roomId).remove(conn);
            }
        } else if ("send".equals(op)) {
            JSONObject message = request.getJSONObject("message");
            String type = message.getString("type");
            String targetId = message.getString("targetId");
            if ("CHATROOM".equals(type) && !member.rooms.contains(targetId)) {
                conn.send(reply.put("error", "NOT_IN_CHATROOM").toString());
                return;
            }
            message.put("senderUserId", member.userId);
            message.put("uid", "M" + nextUid++);
            message.put("sentTime", System.currentTimeMillis());
            history.computeIfAbsent(key(member, type, targetId), k -> new ArrayList<>()).add(message);
            deliver(conn, member, type, targetId, message);
            reply.put("message", message);
        } else if ("history".equals(op)) {
            reply.put("messages", last(history.get(key(member, request.getString("type"), request.getString("targetId"))),
                    request.optInt("count")));
        }
        conn.send(reply.toString());
    }

    private static String key(Member member, String type, String targetId) {
        if ("PRIVATE".equals(type)) {
            return type + ":" + (member.userId.compareTo(targetId) < 0
                    ? member.userId + "," + targetId : targetId + "," + member.userId);
        }
        return type + ":" + targetId;
    }

    private void deliver(WebSocket from, Member sender, String type, String targetId, JSONObject message) throws Exception {
        String text = new JSONObject().put("op", "message").put("message", message).toString();
        if ("CHATROOM".equals(type)) {
            for (WebSocket other : rooms.get(targetId)) {
                if (other != from && other.isOpen()) {
                    other.send(text);
                }
            }
            return;
        }
        Set<String> to = new LinkedHashSet<>();
        if ("GROUP".equals(type)) {
            Set<String> writers = groups.computeIfAbsent(targetId, k -> new LinkedHashSet<>());
            writers.add(sender.userId);
            to.addAll(writers);
            String members = targetId.matches("\\d+") ? data.chatGroups.get(Integer.valueOf(targetId)) : null;
            if (members != null) {
                to.addAll(Arrays.asList(members.split(",")));
            }
        } else {
            to.add(targetId);
        }
        to.remove(sender.userId);
        for (WebSocket other : sockets.getConnections()) {
            Member member = other.getAttachment();
            if (member != null && member.chat && to.contains(member.userId) && other.isOpen()) {
                other.send(text);
            }
        }
    }

    private static JSONArray last(List<JSONObject> messages, int count) {
        JSONArray array = new JSONArray();
        if (messages != null) {
            for (int i = Math.max(0, messages.size() - count); i < messages.size(); i++) {
                array.put(messages.get(i));
            }
        }
        return array;
    }
}
