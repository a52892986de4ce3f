/*
 * Part of the stand-in server (see StandInServer): the calls of the app's dialogs and managers
 * (dialog/, help/, helper/) that the shared core does not make: instant lessons, the user's
 * class room id, the auto-close cancel, sync-room meetings, the meeting agenda (topics, sessions
 * and their documents) and the media a document video plays.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static server.CoreApi.intParam;
import static server.StandInServer.code;
import static server.StandInServer.ret;

public class DialogsApi {

    static final String P = PeertimeApi.BASE;
    static final String M = CoreApi.M;

    /** The data these calls keep. */
    public static class Dialogs {
        /** Class room id by user id. */
        public final Map<Integer, String> classRooms = new LinkedHashMap<>();
        /** Meetings whose auto-close a member cancelled. */
        public final Set<String> autoCloseCancelled = new LinkedHashSet<>();
        /** Meetings scheduled in sync rooms, by lesson id: {syncRoomID, title, attendeeIDs}. */
        public final Map<Integer, JSONObject> syncRoomLessons = new LinkedHashMap<>();
        /** A lesson's agenda, by lesson id: {documentList:[..], topicDocumentList:[..], sessionList:[..]}. */
        public final Map<Integer, JSONObject> agendas = new LinkedHashMap<>();
        /** Files served as they are (a document's video, its recorded events), by path. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    static void register(final StandInServer server) {
        final Data data = server.data;
        final Dialogs dialogs = server.dialogs;

        // Lessons: an instant lesson in a class room, the user's class room id, sync-room meetings.
        server.route(P + "Lesson/AddInstantLesson", call -> {
            Data.User me = data.userByToken(call.token);
            if (me == null) {
                return ret(-1, "Not signed in", null);
            }
            String room = call.param("classRoomID").toUpperCase();
            Data.Meeting meeting = new Data.Meeting();
            meeting.id = room;
            meeting.lessonId = data.nextId();
            meeting.hostId = me.id;
            meeting.members.add(me.id);
            // An instant lesson starts at once and is planned for an hour.
            meeting.title = room;
            meeting.plannedStart = System.currentTimeMillis();
            meeting.plannedEnd = meeting.plannedStart + 3600000;
            meeting.started = true;
            data.meetings.put(room, meeting);
            return ret(0, "", meeting.lessonId);
        });
        server.route(P + "Lesson/UpdateClassRoomID", call -> {
            Data.User me = data.userByToken(call.token);
            String room = call.param("classRoomID");
            for (Map.Entry<Integer, String> entry : dialogs.classRooms.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(room) && (me == null || entry.getKey() != me.id)) {
                    return ret(-1, "This class room id is taken", null);
                }
            }
            if (me == null) {
                return ret(-2, "Not signed in", null);
            }
            dialogs.classRooms.put(me.id, room);
            return ret(0, "", null);
        });
        server.route(P + "Lesson/GetClassRoomID", call -> {
            Data.User me = data.userByToken(call.token);
            if (me == null) {
                return ret(-1, "Not signed in", null);
            }
            if (!dialogs.classRooms.containsKey(me.id)) {
                dialogs.classRooms.put(me.id, "R" + me.id);
            }
            return ret(0, "", dialogs.classRooms.get(me.id));
        });
        server.route(P + "Lesson/AddSyncRoomLesson", call -> {
            JSONObject body = call.json();
            if (!data.syncRooms.containsKey(body.optInt("syncRoomID"))) {
                return ret(-1, "No such sync room", null);
            }
            int lessonId = data.nextId();
            dialogs.syncRoomLessons.put(lessonId, body);
            return ret(0, "", lessonId);
        });
        server.route(P + "Lesson/Delete", call -> {
            int lessonId = intParam(call, "lessonID");
            boolean known = dialogs.syncRoomLessons.remove(lessonId) != null;
            for (Data.Meeting meeting : data.meetings.values()) {
                if (meeting.lessonId == lessonId) {
                    meeting.ended = true;
                    known = true;
                }
            }
            return known ? ret(0, "", null) : ret(-1, "No such lesson", null);
        });

        // A member still there cancels the idle meeting's auto-close.
        server.route(M + "meeting/cancel_auto_close", call -> {
            Data.User me = data.userByToken(call.token);
            for (Data.Meeting meeting : data.meetings.values()) {
                if (me != null && !meeting.ended && meeting.members.contains(me.id)) {
                    dialogs.autoCloseCancelled.add(meeting.id);
                    return code(0, "", null);
                }
            }
            return code(-1, "Not in a meeting", null);
        });

        // The agenda: prelude documents, topics (before the meeting) or sessions (in it).
        server.route(M + "meeting_topic/topic_document_list", call -> code(0, "", agenda(dialogs, intParam(call, "lessonId"))));
        server.route(M + "meeting_session/session_list", call -> code(0, "", agenda(dialogs, intParam(call, "lessonId"))));
        server.route(P + "EventAttachment/UpdateDocumentContentType", call -> {
            JSONObject agenda = agenda(dialogs, intParam(call, "lessonId"));
            int itemId = intParam(call, "itemId");
            for (JSONObject document : documents(agenda)) {
                if (document.optInt("itemID") == itemId) {
                    document.put("contentType", intParam(call, "contentType"));
                    return ret(0, "", null).put("msg", "");
                }
            }
            return ret(-1, "No such document", null).put("msg", "No such document");
        });
        server.route(M + "meeting_session/finish_session", call -> {
            JSONObject body = call.json();
            JSONArray sessions = agenda(dialogs, body.optInt("lessonId")).optJSONArray("sessionList");
            for (int i = 0; sessions != null && i < sessions.length(); i++) {
                if (String.valueOf(sessions.getJSONObject(i).optInt("sessionId")).equals(body.optString("sessionId"))) {
                    sessions.getJSONObject(i).put("status", 2);
                    return code(200, "", null);
                }
            }
            return code(404, "No such session", null);
        });
    }

    /** Serves the bytes at the path (a document's video or its events). */
    public static void serve(StandInServer server, String path, byte[] bytes) {
        server.dialogs.files.put(path, bytes);
        server.route(path, call -> server.dialogs.files.get(path));
    }

    private static JSONObject agenda(Dialogs dialogs, int lessonId) throws Exception {
        JSONObject agenda = dialogs.agendas.get(lessonId);
        if (agenda == null) {
            agenda = new JSONObject().put("documentList", new JSONArray()).put("topicDocumentList", new JSONArray())
                    .put("sessionList", new JSONArray());
            dialogs.agendas.put(lessonId, agenda);
        }
        return agenda;
    }

    /** Every document of the agenda: the prelude ones and each topic's or session's. */
    private static java.util.List<JSONObject> documents(JSONObject agenda) throws Exception {
        java.util.List<JSONObject> all = new java.util.ArrayList<>();
        JSONArray prelude = agenda.getJSONArray("documentList");
        for (int i = 0; i < prelude.length(); i++) {
            all.add(prelude.getJSONObject(i));
        }
        for (String list : new String[]{"topicDocumentList", "sessionList"}) {
            JSONArray items = agenda.getJSONArray(list);
            for (int i = 0; i < items.length(); i++) {
                JSONArray documents = items.getJSONObject(i).optJSONArray("documentList");
                for (int j = 0; documents != null && j < documents.length(); j++) {
                    all.add(documents.getJSONObject(j));
                }
            }
        }
        return all;
    }
}
