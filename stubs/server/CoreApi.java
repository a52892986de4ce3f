/*
 * Part of the stand-in server (see StandInServer): the calls of the app's shared core
 * (ServiceInterfaceTools, TeamSpaceInterfaceTools, LoginGet) on the peertime API and the MeetingServer
 * API, each reading or changing the data in Data. The caller is the user whose UserToken it sends.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.PeertimeApi.fromBase64;
import static server.StandInServer.code;
import static server.StandInServer.ret;

class CoreApi {

    static final String P = PeertimeApi.BASE;
    static final String M = "/MeetingServer/";

    static void register(StandInServer server) {
        final Data data = server.data;

        // Schools: switching, accounts, members, admins, leaving, preferences.
        server.route(P + "School/SwitchSchool", call -> {
            Data.User me = data.userByToken(call.token);
            Data.Company company = data.companies.get(intParam(call, "schoolID"));
            if (me == null || company == null || !company.roles.containsKey(me.id)) {
                return ret(-1, "Not a member of this school", null);
            }
            String code = UUID.randomUUID().toString();
            data.authorizationCodes.put(code, me.id);
            return ret(0, "", new JSONObject().put("SchoolID", company.id).put("SchoolName", company.name)
                    .put("AuthorizationCode", code));
        });
        server.route(P + "User/LoginWithAuthorizationCode", call -> {
            Integer userId = data.authorizationCodes.remove(call.param("authorizationCode"));
            Data.User user = userId == null ? null : data.userById(userId);
            if (user == null) {
                return ret(-1, "The authorization code is not valid", null);
            }
            user.token = UUID.randomUUID().toString();
            return ret(0, "", new JSONObject().put("UserToken", user.token));
        });
        server.route(M + "company/account_info", call -> {
            Data.Company company = data.companies.get(intParam(call, "companyId"));
            if (company == null) {
                return code(-1, "No such company", null);
            }
            return code(0, "", new JSONObject().put("companyName", company.name)
                    .put("systemType", company.systemType).put("mode", company.mode));
        });
        server.route(P + "School/MySchools", call -> {
            Data.User me = data.userByToken(call.token);
            JSONArray list = new JSONArray();
            for (Data.Company company : data.companies.values()) {
                if (me != null && company.roles.containsKey(me.id)) {
                    Data.User owner = data.userById(company.ownerId);
                    list.put(new JSONObject().put("SchoolID", company.id).put("SchoolName", company.name)
                            .put("Role", company.roles.get(me.id)).put("OwnerID", company.ownerId)
                            .put("OwnerName", owner == null ? "" : owner.name).put("IsMySchool", company.ownerId == me.id ? 1 : 0));
                }
            }
            return ret(0, "", list);
        });
        server.route(P + "School/LeaveSchool", call -> {
            Data.Company company = data.companies.get(intParam(call, "schoolID"));
            if (company == null || company.roles.remove(intParam(call, "userID")) == null) {
                return ret(-1, "Not a member of this school", null);
            }
            return ret(0, "", true);
        });
        server.route(P + "School/SetAdmin", call -> {
            Data.Company company = data.companies.get(intParam(call, "schoolID"));
            if (company == null) {
                return ret(-1, "No such school", null);
            }
            for (int id : ints(call.param("userIDs"))) {
                if (company.roles.containsKey(id)) {
                    company.roles.put(id, 7);
                }
            }
            return ret(0, "", null);
        });
        server.route(P + "Invite/InviteToCompany", call -> {
            JSONObject body = call.json();
            Data.Company company = data.companies.get(body.optInt("CompanyID"));
            Data.User user = userByPhone(data, body.optString("Mobile"));
            if (company == null || user == null) {
                return ret(-1, "No user with this phone", null);
            }
            // A member gets the role at once, anyone else an invitation to join with it.
            (company.roles.containsKey(user.id) ? company.roles : company.invitations)
                    .put(user.id, body.optInt("RoleType") == 8 ? 7 : 0);
            return ret(0, "", null);
        });
        server.route(P + "Invite/CompanyInvitations", call -> {
            Data.User me = data.userByToken(call.token);
            JSONArray list = new JSONArray();
            for (Data.Company company : data.companies.values()) {
                if (me != null && company.invitations.containsKey(me.id)) {
                    list.put(new JSONObject().put("CompanyID", company.id).put("CompanyName", company.name)
                            .put("CompanyLogoUrl", ""));
                }
            }
            return ret(0, "", new JSONObject().put("CompanyList", list));
        });
        server.route(P + "Invite/AcceptCompanyInvitations", call -> {
            Data.User me = data.userByToken(call.token);
            JSONArray ids = call.json().optJSONArray("CompanyList");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                Data.Company company = data.companies.get(ids.optInt(i));
                if (me == null || company == null || !company.invitations.containsKey(me.id)) {
                    return ret(-1, "No invitation from this company", null);
                }
                company.roles.put(me.id, company.invitations.remove(me.id));
            }
            return ret(0, "", null);
        });
        server.route(P + "Invite/RejectCompanyInvitation", call -> {
            Data.User me = data.userByToken(call.token);
            Data.Company company = data.companies.get(intParam(call, "companyID"));
            return me != null && company != null && company.invitations.remove(me.id) != null
                    ? ret(0, "", null) : ret(-1, "No invitation from this company", null);
        });
        server.route(P + "CompanyType/List", call -> ret(0, "", data.companyTypes));
        server.route(P + "School/CreateSchool", call -> {
            Data.User me = data.userByToken(call.token);
            JSONObject body = call.json();
            if (me == null || body.optString("SchoolName").isEmpty()) {
                return ret(-1, "A signed-in user and a name are needed", null);
            }
            Data.Company company = data.addCompany(body.optString("SchoolName"), me);
            company.typeId = body.optInt("TypeID");
            company.categoryId = body.optInt("CategoryID");
            return ret(0, "", new JSONObject().put("SchoolID", company.id).put("SchoolName", company.name));
        });
        server.route(P + "SchoolContact/List", call -> {
            Data.Company company = data.companies.get(intParam(call, "schoolID"));
            String roleIds = call.param("roleIDs") == null ? "" : call.param("roleIDs");
            String key = call.param("searchText") == null ? "" : call.param("searchText");
            List<JSONObject> members = new ArrayList<>();
            if (company != null) {
                for (Map.Entry<Integer, Integer> member : company.roles.entrySet()) {
                    Data.User user = data.userById(member.getKey());
                    if (user != null && (roleIds.isEmpty() || ints(roleIds).contains(member.getValue()))
                            && user.name.contains(key)) {
                        // The member list reads RongCloudID, the contact picker RongCloudUserID.
                        members.add(userJson(user).put("Role", member.getValue()).put("RongCloudUserID", user.id));
                    }
                }
            }
            return ret(0, "", page(members, intParam(call, "pageIndex"), intParam(call, "pageSize")));
        });
        server.route(M + "company_member/search_member", call -> {
            Data.Company company = data.companies.get(intParam(call, "companyId"));
            String key = fromBase64(call.param("searchText"));
            JSONArray list = new JSONArray();
            if (company != null) {
                for (int id : company.roles.keySet()) {
                    Data.User user = data.userById(id);
                    if (user != null && (user.name.contains(key) || user.mobile.contains(key))) {
                        list.put(new JSONObject().put("userId", user.id).put("userName", user.name)
                                .put("phone", user.mobile).put("avatarUrl", user.avatarUrl).put("rongCloudId", String.valueOf(user.id)));
                    }
                }
            }
            return code(0, "", list);
        });
        server.route(M + "company_contact/list", call -> {
            Data.Company company = data.companies.get(intParam(call, "companyId"));
            JSONArray list = new JSONArray();
            if (company != null) {
                for (int id : company.roles.keySet()) {
                    list.put(userJson(data.userById(id)));
                }
            }
            return code(0, "", list);
        });
        server.route(M + "company/category_list", call -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < data.categories.length(); i++) {
                JSONObject category = data.categories.getJSONObject(i);
                if (category.getInt("parentId") == intParam(call, "parentId")) {
                    list.put(category);
                }
            }
            return code(0, "", list);
        });
        server.route(P + "User/UserPreference", call -> {
            Data.User me = data.userByToken(call.token);
            String text = me == null ? null : me.preferences.get(call.param("fieldID"));
            return ret(0, "", text == null ? "" : text);
        });
        server.route(P + "User/AddOrUpdateUserPreference", call -> {
            Data.User me = data.userByToken(call.token);
            if (me == null) {
                return ret(-1, "Not signed in", null);
            }
            JSONObject body = call.json();
            me.preferences.put(body.optString("FieldID"), body.optString("PreferenceText"));
            return ret(0, "", null);
        });

        // The user: profile, password, login name, friends, chat users and groups.
        server.route(P + "User/UserProfile", call -> {
            Data.User me = data.userByToken(call.token);
            return me == null ? ret(-1, "Not signed in", null) : ret(0, "", userJson(me));
        });
        server.route(P + "User/VerifyPassword", call -> {
            Data.User me = data.userByToken(call.token);
            return ret(0, "", me != null && me.password.equals(fromBase64(call.param("password"))));
        });
        server.route(P + "User/ModifyLoginName", call -> {
            Data.User me = data.userByToken(call.token);
            if (me == null || !me.password.equals(fromBase64(call.param("password")))) {
                return ret(-1, "The password is wrong", null);
            }
            me.name = fromBase64(call.param("loginName"));
            return ret(0, "", me.name);
        });
        server.route(P + "Friend/FriendList", call -> {
            Data.User me = data.userByToken(call.token);
            JSONArray list = new JSONArray();
            for (int id : me == null ? Collections.<Integer>emptySet() : me.friends) {
                Data.User friend = data.userById(id);
                list.put(new JSONObject().put("Name", friend.name).put("RongCloudUserID", friend.id).put("AvatarUrl", friend.avatarUrl));
            }
            return ret(0, "", list);
        });
        server.route(P + "RongCloud/UserListBasicInfo", call -> {
            JSONArray list = new JSONArray();
            for (int id : ints(call.param("rongCloudIDs"))) {
                Data.User user = data.userById(id);
                if (user != null) {
                    list.put(userJson(user));
                }
            }
            return ret(0, "", list);
        });
        server.route(P + "RongCloud/CreateGroup", call -> {
            int id = data.nextId();
            data.chatGroups.put(id, call.json().optString("RongCloudIDs"));
            return ret(0, "", new JSONObject().put("GroupID", id));
        });

        // Teams, spaces and sync rooms.
        server.route(P + "TeamSpace/List", call -> {
            JSONArray list = new JSONArray();
            for (Data.TeamSpace teamSpace : data.teamSpaces.values()) {
                if (teamSpace.companyId == intParam(call, "companyID") && teamSpace.type == intParam(call, "type")
                        && (call.param("parentID") == null || teamSpace.parentId == intParam(call, "parentID"))) {
                    list.put(new JSONObject().put("ItemID", teamSpace.id).put("Name", teamSpace.name)
                            .put("Access", teamSpace.access).put("AccessSame", teamSpace.accessSame));
                }
            }
            return ret(0, "", list);
        });
        server.route(P + "TeamSpace/AddAdminMember", call -> {
            Data.TeamSpace space = data.teamSpaces.get(intParam(call, "TeamSpaceID"));
            if (space == null) {
                return ret(-1, "No such space", null);
            }
            space.admins.addAll(ints(call.param("MemberList")));
            return ret(0, "", null);
        });
        // A space's members: its admins (MemberType 1), then the others (0).
        server.route(P + "TeamSpace/MemberList", call -> {
            Data.TeamSpace space = data.teamSpaces.get(intParam(call, "TeamSpaceID"));
            JSONArray list = new JSONArray();
            Map<Integer, Integer> types = new LinkedHashMap<>();
            for (int id : space == null ? Collections.<Integer>emptySet() : space.admins) {
                types.put(id, 1);
            }
            for (int id : space == null ? Collections.<Integer>emptySet() : space.members) {
                types.putIfAbsent(id, 0);
            }
            for (Map.Entry<Integer, Integer> member : types.entrySet()) {
                Data.User user = data.userById(member.getKey());
                list.put(new JSONObject().put("MemberID", String.valueOf(user.id)).put("MemberName", user.name)
                        .put("MemberAvatar", user.avatarUrl).put("MemberType", member.getValue()));
            }
            return ret(0, "", list);
        });
        server.route(P + "TeamSpace/RemoveAdminMember", call -> {
            Data.TeamSpace space = data.teamSpaces.get(intParam(call, "TeamSpaceID"));
            if (space == null || !space.admins.removeAll(ints(call.param("MemberList")))) {
                return ret(-1, "Not an admin of this space", null);
            }
            space.members.addAll(ints(call.param("MemberList")));
            return ret(0, "", null);
        });
        server.route(P + "TeamSpace/RemoveMember", call -> {
            Data.TeamSpace space = data.teamSpaces.get(intParam(call, "TeamSpaceID"));
            if (space == null) {
                return ret(-1, "No such space", null);
            }
            space.admins.removeAll(ints(call.param("MemberList")));
            space.members.removeAll(ints(call.param("MemberList")));
            return ret(0, "", null);
        });
        server.route(P + "TeamSpace/UpdateAccess", call -> {
            Data.TeamSpace space = data.teamSpaces.get(intParam(call, "TeamSpaceID"));
            if (space == null) {
                return ret(-1, "No such space", null);
            }
            space.access = intParam(call, "Access");
            space.accessSame = intParam(call, "AccessSame");
            return ret(0, "", null);
        });
        server.route(P + "Invite/InviteCompanyMemberToSpace", call -> addTo(data, call.json().optInt("SpaceID"), call.json(), false));
        server.route(P + "TeamSpace/InviteCompanyMemberAsTeamAdmin", call -> addTo(data, call.json().optInt("TeamID"), call.json(), true));
        server.route(P + "SyncRoom/List", call -> {
            String key = fromBase64(call.param("searchText"));
            JSONArray list = new JSONArray();
            for (Data.SyncRoom room : data.syncRooms.values()) {
                boolean inPlace = call.param("spaceID") != null ? room.spaceId == intParam(call, "spaceID") : room.teamId == intParam(call, "teamID");
                if (room.companyId == intParam(call, "companyID") && inPlace && room.name.contains(key)) {
                    list.put(new JSONObject().put("ItemID", room.id).put("Name", room.name).put("TopicType", room.topicType));
                }
            }
            return ret(0, "", list);
        });
        server.route(P + "Topic/MemberList", call -> {
            Data.SyncRoom room = data.syncRooms.get(intParam(call, "TeamTopicID"));
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, Integer> member : room == null ? Collections.<Integer, Integer>emptyMap().entrySet() : room.members.entrySet()) {
                Data.User user = data.userById(member.getKey());
                list.put(new JSONObject().put("MemberID", user.id).put("MemberName", user.name)
                        .put("MemberAvatar", user.avatarUrl).put("MemberType", member.getValue()));
            }
            return ret(0, "", list);
        });
        server.route(P + "Topic/ChangeMemberType", call -> {
            Data.SyncRoom room = data.syncRooms.get(intParam(call, "TopicID"));
            if (room == null || !room.members.containsKey(intParam(call, "MemberID"))) {
                return ret(-1, "Not a member", null);
            }
            room.members.put(intParam(call, "MemberID"), intParam(call, "MemberType"));
            return ret(0, "", null);
        });
        server.route(P + "Topic/RemoveMember", call -> {
            Data.SyncRoom room = data.syncRooms.get(intParam(call, "TopicID"));
            return room != null && room.members.remove(intParam(call, "MemberID")) != null
                    ? ret(0, "", null) : ret(-1, "Not a member", null);
        });
        server.route(P + "Invite/InviteCompanyMemberToSyncRoom", call -> {
            JSONObject body = call.json();
            Data.SyncRoom room = data.syncRooms.get(body.optInt("SyncRoomID"));
            if (room == null) {
                return ret(-1, "No such sync room", null);
            }
            JSONArray ids = body.optJSONArray("UserIDs");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                room.members.put(ids.optInt(i), body.optInt("MemberType"));
            }
            return ret(0, "", null);
        });
        server.route(P + "SyncRoomType/List", call -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < data.syncRoomTypes.length(); i++) {
                list.put(new JSONObject(data.syncRoomTypes.getJSONObject(i).toString()).put("CompanyID", intParam(call, "companyID")));
            }
            return ret(0, "", list);
        });

        // Meetings.
        server.route(M + "meeting/active_meeting_by_host", call -> {
            Data.User me = data.userByToken(call.token);
            for (Data.Meeting meeting : data.meetings.values()) {
                if (me != null && meeting.hostId == me.id && !meeting.ended) {
                    return code(0, "", new JSONObject().put("ifExist", true).put("meetingId", meeting.id).put("role", 2));
                }
            }
            return code(0, "", new JSONObject().put("ifExist", false));
        });
        server.route(M + "meeting/join_meeting_default_status", call -> {
            Data.Meeting meeting = data.meetings.get(call.param("meetingId"));
            return code(0, "", new JSONObject().put("ifExist", meeting != null && !meeting.ended).put("meetingId", call.param("meetingId")));
        });
        server.route(P + "Lesson/GetClassRoomLessonID", call -> {
            Data.Meeting meeting = data.meetings.get(call.param("classRoomID"));
            return ret(0, "", meeting == null || meeting.ended ? 0 : meeting.lessonId);
        });
        server.route(M + "meeting/end_meeting", call -> {
            Data.Meeting meeting = data.meetings.get(call.param("meetingId"));
            if (meeting == null) {
                return code(-1, "No such meeting", null);
            }
            meeting.ended = true;
            return code(0, "", null);
        });
        server.route(M + "member/make_host", call -> {
            Data.User me = data.userByToken(call.token);
            for (Data.Meeting meeting : data.meetings.values()) {
                if (me != null && meeting.hostId == me.id && !meeting.ended && meeting.members.contains(intParam(call, "userId"))) {
                    meeting.hostId = intParam(call, "userId");
                    return code(0, "", null);
                }
            }
            return code(-1, "Not the host of a meeting with this member", null);
        });
        server.route(M + "working_server/sync_token_to_other_working_server", call -> code(0, "", null));
        server.route(M + "meeting_record/convert", call -> {
            Data.Conversion conversion = new Data.Conversion();
            conversion.startedAt = System.currentTimeMillis();
            data.conversions.put(intParam(call, "recordId"), conversion);
            return code(0, "", null);
        });
        server.route(M + "meeting_record/cancel_convert", call -> {
            Data.Conversion conversion = data.conversions.get(intParam(call, "recordId"));
            if (conversion != null) {
                conversion.cancelled = true;
            }
            return code(0, "", null);
        });
        server.route(M + "meeting_record/convert_percentage", call -> {
            Data.Conversion conversion = data.conversions.get(intParam(call, "recordId"));
            int percentage = conversion == null || conversion.cancelled ? 0
                    : (int) Math.min(100, (System.currentTimeMillis() - conversion.startedAt) / 20);
            return code(0, "", percentage);
        });

        // Documents: locks and their history, favourites, soundtracks.
        server.route(P + "SpaceAttachment/FileHistory", call -> {
            Data.Document document = data.documents.get(intParam(call, "itemID"));
            JSONArray list = new JSONArray();
            if (document != null) {
                for (int i = document.history.size() - 1; i >= 0; i--) {
                    list.put(document.history.get(i));
                }
            }
            return ret(0, "", list);
        });
        server.route(P + "SpaceAttachment/LockFile", call -> lock(data, call, true));
        server.route(P + "SpaceAttachment/UnlockFile", call -> lock(data, call, false));
        server.route(P + "FavoriteAttachment/SaveAsFavorite", call -> {
            Data.User me = data.userByToken(call.token);
            if (me == null) {
                return ret(-1, "Not signed in", null);
            }
            Map<Integer, String> mine = favorites(data, me);
            if (mine.containsKey(intParam(call, "attachmentID"))) {
                return ret(-1, "Already in your favorites", null);
            }
            mine.put(intParam(call, "attachmentID"), fromBase64(call.param("title")));
            return ret(0, "", null);
        });
        server.route(P + "FavoriteAttachment/MyFavoriteAttachments", call -> {
            Data.User me = data.userByToken(call.token);
            JSONArray list = new JSONArray();
            if (me != null) {
                for (Map.Entry<Integer, String> favorite : favorites(data, me).entrySet()) {
                    list.put(new JSONObject().put("AttachmentID", String.valueOf(favorite.getKey()))
                            .put("ItemID", String.valueOf(favorite.getKey())).put("Title", favorite.getValue()));
                }
            }
            return ret(0, "", list);
        });
        server.route(P + "Soundtrack/Delete", call -> {
            for (java.util.Set<Integer> tracks : data.soundtracks.values()) {
                if (tracks.remove(intParam(call, "soundtrackID"))) {
                    return ret(0, "", null);
                }
            }
            return ret(-1, "No such soundtrack", null);
        });
    }

    private static JSONObject addTo(Data data, int teamSpaceId, JSONObject body, boolean asAdmins) throws Exception {
        Data.TeamSpace teamSpace = data.teamSpaces.get(teamSpaceId);
        if (teamSpace == null) {
            return ret(-1, "No such team or space", null);
        }
        JSONArray ids = body.optJSONArray("UserIDs");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            (asAdmins ? teamSpace.admins : teamSpace.members).add(ids.optInt(i));
        }
        return ret(0, "", null);
    }

    private static JSONObject lock(Data data, StandInServer.Call call, boolean lock) throws Exception {
        Data.User me = data.userByToken(call.token);
        JSONObject body = call.json();
        Data.Document document = data.documents.get(body.optInt("ItemID"));
        if (me == null || document == null || (lock == (document.lockedBy != 0))) {
            return ret(-1, lock ? "The document is locked" : "The document is not locked", null);
        }
        document.lockedBy = lock ? me.id : 0;
        document.history.add(new JSONObject().put("actionId", document.history.size() + 1)
                .put("originalVersionDocID", document.itemId).put("actionByPersionID", me.id)
                .put("actionType", lock ? 2 : 3).put("actionNote", body.optString("Note"))
                .put("actionTime", String.valueOf(System.currentTimeMillis()))
                .put("userBean", new JSONObject().put("name", me.name)));
        return ret(0, "", null);
    }

    private static Map<Integer, String> favorites(Data data, Data.User user) {
        Map<Integer, String> mine = data.favorites.get(user.id);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            data.favorites.put(user.id, mine);
        }
        return mine;
    }

    static JSONObject userJson(Data.User user) throws Exception {
        return new JSONObject().put("UserID", user.id).put("UserName", user.name).put("Name", user.name)
                .put("Phone", user.mobile).put("AvatarUrl", user.avatarUrl).put("Url", user.avatarUrl)
                .put("RongCloudID", user.id);
    }

    static Data.User userByPhone(Data data, String phone) {
        for (Data.User user : data.users.values()) {
            if (user.mobile.equals(phone) || user.mobile.endsWith(phone)) {
                return user;
            }
        }
        return null;
    }

    static int intParam(StandInServer.Call call, String name) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (Exception e) {
            return 0;
        }
    }

    static List<Integer> ints(String csv) {
        List<Integer> ids = new ArrayList<>();
        for (String id : csv == null ? new String[0] : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    static JSONArray page(List<JSONObject> items, int pageIndex, int pageSize) {
        JSONArray page = new JSONArray();
        int size = pageSize <= 0 ? items.size() : pageSize;
        for (int i = pageIndex * size; i < Math.min(items.size(), (pageIndex + 1) * size); i++) {
            page.put(items.get(i));
        }
        return page;
    }
}
