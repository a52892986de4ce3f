/*
 * Part of the stand-in server (see StandInServer): the calls of com.ub's parts beyond the shared
 * core: a team's documents (the team-document picker), a space's documents (the shared data's, with
 * their locks, each file served at its source URL) and a file uploaded into the caller's favorites.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.CoreApi.intParam;
import static server.PeertimeApi.fromBase64;
import static server.StandInServer.ret;

public class UbApi {

    static final String P = PeertimeApi.BASE;

    /** The documents of each team (peertime Document JSON), and the size of each uploaded file. */
    public static class Store {
        public final Map<Integer, List<JSONObject>> teamDocuments = new LinkedHashMap<>();
        public final Map<Integer, Integer> uploadedBytes = new LinkedHashMap<>();
    }

    static Store register(StandInServer server) {
        final Data data = server.data;
        final Store store = new Store();
        server.route(P + "SpaceAttachment/List", call -> {
            if (call.param("spaceID") != null) {
                JSONArray list = new JSONArray();
                for (Data.Document document : data.documents.values()) {
                    if (document.spaceId == intParam(call, "spaceID")) {
                        list.put(new JSONObject().put("ItemID", String.valueOf(document.itemId))
                                .put("AttachmentID", String.valueOf(document.attachmentId)).put("Title", document.title)
                                .put("FileName", document.fileName).put("CreatedDate", String.valueOf(document.createdDate))
                                .put("LockedByUserID", document.lockedBy)
                                .put("SourceFileUrl", server.address() + "/files/document?itemID=" + document.itemId));
                    }
                }
                return ret(0, "", list);
            }
            List<JSONObject> documents = store.teamDocuments.get(intParam(call, "teamID"));
            return ret(0, "", new JSONArray(documents == null ? new ArrayList<JSONObject>() : documents));
        });
        server.route("/files/document", call -> data.documents.get(intParam(call, "itemID")).content);
        server.route(P + "FavoriteAttachment/UploadNewFile", call -> {
            Data.User me = data.userByToken(call.token);
            if (me == null) {
                return ret(-1, "Not signed in", null);
            }
            String title = fromBase64(call.param("Title"));
            int id = data.nextId();
            Map<Integer, String> mine = data.favorites.get(me.id);
            if (mine == null) {
                mine = new LinkedHashMap<>();
                data.favorites.put(me.id, mine);
            }
            mine.put(id, title);
            store.uploadedBytes.put(id, call.body.length());
            return ret(0, "", new JSONObject().put("ItemID", String.valueOf(id)).put("AttachmentID", String.valueOf(id)).put("Title", title));
        });
        return store;
    }
}
