/*
 * Part of the stand-in server (see StandInServer): the MeetingServer calls of the two meeting
 * screens (DocAndMeetingActivity, ConferenceMeetingActivity) and their member list, and the
 * peertime Lesson/Item?lessonID= they read the meeting's lesson from (Data.Meeting). A meeting's
 * members are the users whose meeting socket joined it (MessagingApi.meetings); their roles are kept
 * here; its host is the core data's (Data.Meeting).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;
import org.java_websocket.WebSocket;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MeetingApi {

    static final String BASE = "/MeetingServer/";

    /** One user's standing in a meeting, as MeetingMember reads it. */
    public static class Standing {
        public int role;
        public int viewType;
        public int presenter;
        public boolean kicked;
    }

    /** meetingId -> userId -> standing. */
    public final Map<String, Map<String, Standing>> standings = new HashMap<>();
    /** meetingId -> whether page actions and notes were saved as a recording (saved meetings only). */
    public final Map<String, Boolean> savedActions = new HashMap<>();

    private final StandInServer server;

    private MeetingApi(StandInServer server) {
        this.server = server;
    }

    static MeetingApi register(StandInServer server) {
        MeetingApi api = new MeetingApi(server);
        server.route(BASE + "member/member_in_meeting_list", call -> StandInServer.code(0, null, api.members(call.param("meetingId"))));
        server.route(PeertimeApi.BASE + "Lesson/Item", call -> api.lesson(Integer.parseInt(call.param("lessonID"))));
        server.route(BASE + "meeting/save_actions_and_notes", call -> {
            api.savedActions.put(call.param("meetingId"), "1".equals(call.param("record")));
            return StandInServer.code(0, null, null);
        });
        api.change("make_co_host", (s, all) -> s.role = 2);
        api.change("make_presenter", (s, all) -> {
            for (Standing other : all.values()) {
                other.presenter = 0;
            }
            s.presenter = 1;
        });
        api.change("make_auditor", (s, all) -> {
            s.role = 6;
            s.presenter = 0;
            s.viewType = 0;
        });
        api.change("make_speaker", (s, all) -> s.viewType = 3);
        api.change("make_guest_speaker", (s, all) -> s.viewType = 4);
        api.change("cancel_speaker", (s, all) -> {
            s.role = 0;
            s.viewType = 0;
        });
        api.change("hand_up", (s, all) -> s.viewType = 5);
        api.change("hand_down", (s, all) -> s.viewType = 0);
        api.change("kick_off", (s, all) -> s.kicked = true);
        return api;
    }

    private interface Change {
        void apply(Standing standing, Map<String, Standing> all);
    }

    /** member/<name>?meetingId=&userId=: changes that member's standing. */
    private void change(String name, Change change) {
        server.route(BASE + "member/" + name, call -> {
            String meetingId = call.param("meetingId");
            String userId = call.param("userId");
            if (meetingId == null || userId == null) {
                return StandInServer.code(1, "no meeting or user", null);
            }
            Map<String, Standing> all = standings.computeIfAbsent(meetingId, k -> new LinkedHashMap<>());
            change.apply(all.computeIfAbsent(userId, k -> new Standing()), all);
            return StandInServer.code(0, null, null);
        });
    }

    /** The users connected to the meeting's socket, not kicked off, with their standing. */
    JSONArray members(String meetingId) throws Exception {
        Set<String> ids = new LinkedHashSet<>();
        synchronized (server.messaging) {
            Set<WebSocket> joined = server.messaging.meetings.get(meetingId);
            if (joined != null) {
                for (WebSocket conn : joined) {
                    ids.add(((MessagingApi.Member) conn.getAttachment()).userId);
                }
            }
        }
        Map<String, Standing> all = standings.getOrDefault(meetingId, new HashMap<>());
        JSONArray members = new JSONArray();
        for (String id : ids) {
            Standing standing = all.getOrDefault(id, new Standing());
            if (standing.kicked) {
                continue;
            }
            Data.Meeting meeting = server.data.meetings.get(meetingId);
            boolean host = meeting != null && String.valueOf(meeting.hostId).equals(id);
            JSONObject member = new JSONObject();
            member.put("userId", Integer.parseInt(id));
            member.put("userName", nameOf(id));
            member.put("avatarUrl", "");
            member.put("role", host ? 2 : standing.role);
            member.put("viewType", standing.viewType);
            member.put("presenter", standing.presenter);
            member.put("status", 0);
            members.put(member);
        }
        return members;
    }

    /** The meeting's lesson as LessonItemRetDataBean reads it; StatusID 0 not started, 1 on going, 2 finished. */
    private JSONObject lesson(int lessonId) throws Exception {
        for (Data.Meeting meeting : server.data.meetings.values()) {
            if (meeting.lessonId == lessonId) {
                JSONArray members = new JSONArray();
                for (int id : meeting.members) {
                    members.put(new JSONObject().put("MemberID", id).put("MemberName", nameOf(String.valueOf(id)))
                            .put("Role", id == meeting.hostId ? 2 : 0));
                }
                int status = meeting.ended ? 2 : meeting.started ? 1 : 0;
                return StandInServer.ret(0, "", new JSONObject().put("LessonID", lessonId).put("Title", meeting.title)
                        .put("ClassroomID", meeting.id).put("PlanedStartDate", String.valueOf(meeting.plannedStart))
                        .put("PlanedEndDate", String.valueOf(meeting.plannedEnd)).put("StatusID", status)
                        .put("IsOnGoing", status == 1 ? 1 : 0).put("IsFinished", status == 2 ? 1 : 0)
                        .put("HasRecording", meeting.recording).put("MemberInfoList", members));
            }
        }
        return StandInServer.ret(-1, "No such lesson", null);
    }

    private String caller(StandInServer.Call call) {
        Data.User user = call.token == null ? null : server.data.userByToken(call.token);
        return user == null ? null : String.valueOf(user.id);
    }

    private String nameOf(String userId) {
        Data.User user = server.data.userById(Integer.parseInt(userId));
        return user == null ? userId : user.name;
    }
}
