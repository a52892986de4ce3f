/*
 * Part of the stand-in server (see StandInServer): the calls of the real-time share (syncroom/),
 * the meeting agenda's document rename and delete (conference/), and the token of the meeting's
 * H5 pages (meeting/). A sync room's share keeps who was invited and who is sharing; the agenda's
 * documents are DialogsApi's.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static server.CoreApi.intParam;
import static server.StandInServer.code;
import static server.StandInServer.ret;

public class ShareApi {

    static final String P = PeertimeApi.BASE;
    static final String M = CoreApi.M;
    /** The meeting socket's action that brings an invitation to the share. */
    static final String INVITATION = "REALTIME_SHARE_INVITATION";

    /** The real-time share of one sync room. */
    public static class Share {
        public String meetingId;
        public boolean enableAutoInvite;
        public final Set<Integer> invited = new LinkedHashSet<>();
        public final Set<Integer> sharing = new LinkedHashSet<>();
    }

    /** The data these calls keep. */
    public static class Shares {
        /** Shares by sync room id; a room without one has none going. */
        public final Map<Integer, Share> rooms = new LinkedHashMap<>();
        /** Tokens handed out for the H5 pages, with their user's id. */
        public final Map<String, Integer> replicationTokens = new LinkedHashMap<>();
    }

    static Shares register(final StandInServer server) {
        final Data data = server.data;
        final Shares shares = new Shares();

        // Who may be invited: the sync room's members not sharing yet, the caller left out.
        server.route(M + "syncroom/optional_invite_user_list", call -> {
            Data.User me = data.userByToken(call.param("UserToken") != null ? call.param("UserToken") : call.token);
            Data.SyncRoom room = data.syncRooms.get(intParam(call, "syncRoomId"));
            if (me == null || room == null) {
                return code(1, me == null ? "Not signed in" : "No such sync room", null);
            }
            Share share = shares.rooms.get(room.id);
            JSONArray users = new JSONArray();
            for (int id : room.members.keySet()) {
                Data.User user = data.userById(id);
                if (user == null || id == me.id || (share != null && share.sharing.contains(id))) {
                    continue;
                }
                users.put(new JSONObject().put("userId", id).put("userName", user.name).put("avatarUrl", user.avatarUrl)
                        .put("status", user.token == null ? 2 : 0).put("type", 0));
            }
            return code(0, "", new JSONObject().put("enableAutoInvite", share != null && share.enableAutoInvite)
                    .put("optionalInviteUserList", users));
        });
        // The caller shares the room and invites the chosen members.
        server.route(M + "syncroom/start_realtime_share", call -> {
            Data.User me = data.userByToken(call.token);
            JSONObject body = call.json();
            int roomId = body.optInt("syncRoomId");
            if (me == null || !data.syncRooms.containsKey(roomId)) {
                return code(1, me == null ? "Not signed in" : "No such sync room", null);
            }
            Share share = shares.rooms.get(roomId);
            if (share == null) {
                share = new Share();
                share.meetingId = "RTS" + roomId;
                shares.rooms.put(roomId, share);
            }
            share.enableAutoInvite = body.optBoolean("enableAutoInvite");
            share.sharing.add(me.id);
            JSONArray ids = body.optJSONArray("inviteUserIdList");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                if (!share.sharing.contains(ids.getInt(i))) {
                    share.invited.add(ids.getInt(i));
                    // The invitation reaches the member's open sync room (its meeting "<room>,<user>").
                    server.messaging.tell(roomId + "," + ids.getInt(i), new JSONObject().put("action", INVITATION)
                            .put("data", new JSONObject().put("meetingId", share.meetingId).put("userName", me.name)
                                    .put("avatarUrl", me.avatarUrl)));
                }
            }
            return code(0, "", new JSONObject().put("meetingId", share.meetingId));
        });
        // An invited caller joins the share (naming the share's meeting or its own meeting of the
        // room), or turns the invitation down (naming the share's meeting).
        server.route(M + "syncroom/accept_realtime_share_invitation", call -> answer(data, shares, call, true));
        server.route(M + "syncroom/refuse_realtime_share_invitation", call -> answer(data, shares, call, false));
        server.route(M + "syncroom/end_realtime_share", call -> {
            Share share = shares.rooms.get(intParam(call, "syncRoomId"));
            if (share == null) {
                return code(1, "No share going", null);
            }
            shares.rooms.remove(intParam(call, "syncRoomId"));
            return code(0, "", null);
        });
        server.route(M + "syncroom/remove_from_realtime_sharing", call -> {
            for (Share share : shares.rooms.values()) {
                if (share.sharing.remove(intParam(call, "userId"))) {
                    return code(0, "", null);
                }
            }
            return code(1, "Not sharing", null);
        });

        // The agenda's documents: rename (the title comes Base64) and delete.
        server.route(P + "EventAttachment/RenameAttachment", call -> {
            JSONObject document = agendaDocument(server, intParam(call, "itemID"), false);
            if (document == null) {
                return ret(-1, "No such document", null);
            }
            document.put("title", new String(Base64.getDecoder().decode(call.param("title")), StandardCharsets.UTF_8));
            return ret(0, "", null);
        });
        server.route(M + "meeting_topic/document", call -> agendaDocument(server, intParam(call, "itemId"), true) == null
                ? code(1, "No such document", null) : code(0, "", null));

        // A token of the caller's for the meeting's H5 pages.
        server.route(P + "User/ReplicationToken", call -> {
            Data.User me = data.userByToken(call.token);
            if (me == null) {
                return ret(-1, "Not signed in", null);
            }
            String token = "R" + data.digits(12);
            shares.replicationTokens.put(token, me.id);
            return ret(0, "", token);
        });
        return shares;
    }

    private static JSONObject answer(Data data, Shares shares, StandInServer.Call call, boolean accept) throws Exception {
        Data.User me = data.userByToken(call.token);
        Share share = shares.rooms.get(intParam(call, "syncRoomId"));
        String meetingId = call.param("meetingId");
        if (me == null || share == null || !(share.meetingId.equals(meetingId)
                || accept && (intParam(call, "syncRoomId") + "," + me.id).equals(meetingId)) || !share.invited.remove(me.id)) {
            return code(1, "No such invitation", null);
        }
        if (accept) {
            share.sharing.add(me.id);
        }
        return code(0, "", null);
    }

    /** The agenda document with the item id, found in every lesson's agenda; removed if asked. */
    private static JSONObject agendaDocument(StandInServer server, int itemId, boolean remove) throws Exception {
        for (JSONObject agenda : server.dialogs.agendas.values()) {
            JSONObject found = find(agenda.optJSONArray("documentList"), itemId, remove);
            for (String list : new String[]{"topicDocumentList", "sessionList"}) {
                JSONArray items = agenda.optJSONArray(list);
                for (int i = 0; found == null && items != null && i < items.length(); i++) {
                    found = find(items.getJSONObject(i).optJSONArray("documentList"), itemId, remove);
                }
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray documents, int itemId, boolean remove) throws Exception {
        for (int i = 0; documents != null && i < documents.length(); i++) {
            if (documents.getJSONObject(i).optInt("itemID") == itemId) {
                return remove ? (JSONObject) documents.remove(i) : documents.getJSONObject(i);
            }
        }
        return null;
    }
}
