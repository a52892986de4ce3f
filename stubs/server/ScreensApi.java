/*
 * Part of the stand-in server (see StandInServer): the calls of the sync-room creation screens that
 * go through ConnectService with their own paths: partner companies (PTCompany), their contacts and
 * the new sync room itself, which joins the shared data's sync rooms.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.ret;

class ScreensApi {

    /** A partner company of a company, with its contacts. */
    public static class Partner {
        public int id;
        public int companyId;
        public String name;
        public String note;
        public String webSite;
        public final List<JSONObject> contacts = new ArrayList<>();
    }

    /** The partner companies by id. */
    public static class Partners extends LinkedHashMap<Integer, Partner> {

        /** A contact of a partner company, as PTCompanyContact/List gives it. */
        public JSONObject addContact(Partner partner, int contactId, String name) throws Exception {
            JSONObject contact = new JSONObject().put("PTCompanyID", String.valueOf(partner.id))
                    .put("ContactID", String.valueOf(contactId)).put("ContactName", name).put("AvatarUrl", "");
            partner.contacts.add(contact);
            return contact;
        }
    }

    static void register(StandInServer server) {
        final Data data = server.data;
        final Partners partners = server.partners;
        final String P = PeertimeApi.BASE;

        server.route(P + "PTCompany/List", call -> {
            JSONArray list = new JSONArray();
            for (Partner partner : partners.values()) {
                if (partner.companyId == CoreApi.intParam(call, "companyID")) {
                    list.put(new JSONObject().put("AccountCompanyID", partner.companyId).put("CompanyName", partner.name)
                            .put("CompanyNote", partner.note).put("PTCompanyID", partner.id)
                            .put("WebSite", partner.webSite).put("ContactCount", partner.contacts.size()));
                }
            }
            return ret(0, "", list);
        });
        server.route(P + "PTCompany/CreatePTCompany", call -> {
            JSONObject body = call.json();
            if (body.optString("CompanyName").trim().isEmpty()) {
                return ret(-1, "The company name is empty", null);
            }
            Partner partner = new Partner();
            partner.id = data.nextId();
            partner.companyId = body.optInt("AccountCompanyID");
            partner.name = body.optString("CompanyName");
            partner.note = body.optString("CompanyNote");
            partner.webSite = body.optString("WebSite");
            partners.put(partner.id, partner);
            return ret(0, "", new JSONObject().put("PTCompanyID", partner.id));
        });
        server.route(P + "PTCompanyContact/List", call -> {
            Partner partner = partners.get(CoreApi.intParam(call, "ptCompanyID"));
            JSONArray list = new JSONArray();
            for (JSONObject contact : partner == null ? new ArrayList<JSONObject>() : partner.contacts) {
                list.put(contact);
            }
            return ret(0, "", list);
        });
        server.route(P + "SyncRoom/CreateSyncRoom", call -> {
            JSONObject body = call.json();
            if (body.optString("Title").trim().isEmpty()) {
                return ret(-1, "The sync room name is empty", null);
            }
            Data.SyncRoom room = new Data.SyncRoom();
            room.id = data.nextId();
            room.companyId = body.optInt("CompanyID");
            room.spaceId = body.optInt("SpaceID");
            room.type = body.optInt("Type");
            room.name = body.optString("Title");
            JSONArray members = body.optJSONArray("MemberList");
            for (int i = 0; members != null && i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                room.members.put(member.optInt("MemberID"), member.optInt("Role"));
            }
            data.syncRooms.put(room.id, room);
            return ret(0, "", new JSONObject().put("ItemID", room.id));
        });
    }
}
