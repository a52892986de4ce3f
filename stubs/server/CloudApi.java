/*
 * Part of the stand-in server (see StandInServer): the SDK's cloud, which can't be had. Under
 * /api/ (the path of the cloud's API base, https://cloud.example/api/): the account service (v1),
 * the WeChat sign-in it passes on, app updates, pushed books, statistics, reader-data uploads, shares
 * and backups, and the v2 content API (index service, admin login, courses, phone verification,
 * notifications). Bodies are the SDK's beans as JSON; success is a 2xx answer, failures answer 4xx
 * with a text (statistics: {code, message}).
 */
package server;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Registers routes under /api/ on the given server, each reading the call's JSON body, query
 * parameters, headers or multipart parts and changing the shared Cloud maps and lists. A route
 * answers with a JSON value, text or bytes, or throws Status to answer an error code with its
 * message. Sessions map a random UUID token to an account email, read from X-Session-Token or, in
 * bearer, from an "authorization: Bearer" header, where admin tokens are looked up first and give
 * a username. Activation, reset and OAuth codes are removed on first use, and readerdata and
 * backup uploads must carry the MD5 hex of their file part.
 */
public class CloudApi {

    public static final String API = "/api/";
    public static final String SESSION_TOKEN = "X-Session-Token";

    /** The cloud's data. Accounts are keyed by email; tokens name the email they belong to. */
    public static class Cloud {
        public final Map<String, JSONObject> accounts = new LinkedHashMap<>();
        public final Map<String, String> sessions = new HashMap<>();
        public final Map<String, String> activationTokens = new HashMap<>();
        public final Map<String, String> resetTokens = new HashMap<>();
        public final Map<String, String> oauthCodes = new HashMap<>();
        /** WeChat: access token to open id. */
        public final Map<String, String> weChatTokens = new HashMap<>();
        /** Files served at /api/files?id= (avatars, course pictures). */
        public final List<byte[]> files = new ArrayList<>();
        /** App versions: {packageName, versionCode, versionName, downloadUrl, model}. */
        public final List<JSONObject> apps = new ArrayList<>();
        public final List<JSONObject> pushedBooks = new ArrayList<>();
        public final List<JSONObject> statistics = new ArrayList<>();
        /** Uploads by docId (reader data) and the backups, each {name, md5, size, ...}. */
        public final Map<String, JSONObject> readerData = new LinkedHashMap<>();
        public final List<JSONObject> shares = new ArrayList<>();
        public final List<JSONObject> backups = new ArrayList<>();
        /** v2: admins {username, password, _id, firstName, lastName, email}, their tokens. */
        public final Map<String, JSONObject> admins = new LinkedHashMap<>();
        public final Map<String, String> adminTokens = new HashMap<>();
        public final Map<String, JSONObject> index = new HashMap<>();
        public final Map<String, JSONObject> deviceUsers = new HashMap<>();
        /** v2: courses per admin username ({name, cfaFileUrl}). */
        public final Map<String, List<JSONObject>> courses = new HashMap<>();
        public final Map<String, String> phoneCodes = new HashMap<>();
        /** v2: notifications {_id, productId, title, content, type, status, isReaded, createdAt}. */
        public final List<JSONObject> notifications = new ArrayList<>();

        /** Keeps a file and answers the URL it is served at. */
        public String addFile(StandInServer server, byte[] bytes) {
            files.add(bytes);
            return server.address() + API + "files?id=" + (files.size() - 1);
        }
    }

    static void register(StandInServer server) {
        Cloud cloud = server.cloud;

        server.route(API + "account/signup", call -> {
            JSONObject body = call.json();
            String email = body.optString("email");
            if (email.isEmpty() || body.optString("password").isEmpty()) {
                throw new StandInServer.Status(400, "email and password needed");
            }
            if (cloud.accounts.containsKey(email)) {
                throw new StandInServer.Status(409, "email taken");
            }
            cloud.accounts.put(email, new JSONObject().put("email", email).put("password", body.getString("password")));
            String token = UUID.randomUUID().toString();
            cloud.activationTokens.put(token, email);
            Log.i("StandInServer", "Mail to " + email + ": activate with " + token);
            return session(cloud, email);
        });

        server.route(API + "account/signin", call -> signIn(cloud, call.json().optString("email"), call.json().optString("password")));
        server.route(API + "account/login/email", call -> signIn(cloud, call.json().optString("email"), call.json().optString("password")));

        server.route(API + "account/signout", call -> {
            if (cloud.sessions.remove(String.valueOf(call.headers.getFirst(SESSION_TOKEN))) == null) {
                throw new StandInServer.Status(401, "not signed in");
            }
            return "";
        });

        server.route(API + "account/me", call -> {
            String email = signedIn(cloud, call.headers.getFirst(SESSION_TOKEN));
            if ("PUT".equals(call.method)) {
                String newEmail = call.json().optString("email");
                JSONObject account = cloud.accounts.remove(email);
                account.put("email", newEmail);
                cloud.accounts.put(newEmail, account);
                for (Map.Entry<String, String> session : cloud.sessions.entrySet()) {
                    if (session.getValue().equals(email)) {
                        session.setValue(newEmail);
                    }
                }
                email = newEmail;
            }
            return publicAccount(cloud.accounts.get(email));
        });

        server.route(API + "account/userinfo", call -> publicAccount(cloud.accounts.get(signedIn(cloud, call.param("token")))));

        server.route(API + "account/avatar", call -> {
            String email = signedIn(cloud, call.headers.getFirst(SESSION_TOKEN));
            Map<String, byte[]> parts = multipart(call);
            if (!parts.containsKey("avatar")) {
                throw new StandInServer.Status(400, "no avatar");
            }
            JSONObject account = cloud.accounts.get(email);
            account.put("avatarUrl", cloud.addFile(server, parts.get("avatar")));
            return publicAccount(account);
        });

        server.route(API + "account/password/forgot", call -> {
            String email = call.json().optString("email");
            if (!cloud.accounts.containsKey(email)) {
                throw new StandInServer.Status(404, "no such account");
            }
            String token = UUID.randomUUID().toString();
            cloud.resetTokens.put(token, email);
            Log.i("StandInServer", "Mail to " + email + ": reset the password with " + token);
            return "";
        });

        server.route(API + "account/password/reset", call -> {
            JSONObject body = call.json();
            String email = cloud.resetTokens.remove(body.optString("token"));
            if (email == null || body.optString("password").isEmpty()) {
                throw new StandInServer.Status(400, "bad token or password");
            }
            cloud.accounts.get(email).put("password", body.getString("password"));
            return "";
        });

        server.route(API + "account/activate", call -> {
            String email = cloud.activationTokens.remove(String.valueOf(call.param("token")));
            if (email == null) {
                throw new StandInServer.Status(404, "no such activation");
            }
            cloud.accounts.get(email).put("activated", true);
            return "";
        });

        // A third-party account (platform, openId) is the cloud account <openId>@<platform>; the code
        // is good for one account fetch.
        server.route(API + "account/oauth/code", call -> {
            JSONObject data = call.json();
            String platform = call.param("platform");
            if (platform == null || data.optString("openId").isEmpty()) {
                throw new StandInServer.Status(400, "platform and openId needed");
            }
            String email = data.getString("openId") + "@" + platform;
            if (!cloud.accounts.containsKey(email)) {
                cloud.accounts.put(email, new JSONObject().put("email", email).put("avatarUrl", data.optString("avatarUrl")));
            }
            String code = UUID.randomUUID().toString();
            cloud.oauthCodes.put(code, email);
            return code;
        });

        server.route(API + "account/oauth", call -> {
            String email = cloud.oauthCodes.remove(String.valueOf(call.param("code")));
            if (email == null) {
                throw new StandInServer.Status(401, "bad code");
            }
            return session(cloud, email);
        });

        // WeChat sign-in, as its flow needs: any code of the authorization_code grant gives a token
        // of a user whose open id comes from the code.
        server.route(API + "wechat/access_token", call -> {
            if (!"authorization_code".equals(call.param("grant_type")) || call.param("code") == null || call.param("appid") == null) {
                throw new StandInServer.Status(400, "bad grant");
            }
            String openId = "o" + Integer.toHexString(call.param("code").hashCode());
            String token = UUID.randomUUID().toString();
            cloud.weChatTokens.put(token, openId);
            return new JSONObject().put("access_token", token).put("expires_in", 7200)
                    .put("refresh_token", UUID.randomUUID().toString()).put("openid", openId).put("scope", "snsapi_userinfo");
        });

        server.route(API + "wechat/userinfo", call -> {
            String openId = cloud.weChatTokens.get(String.valueOf(call.param("access_token")));
            if (openId == null || !openId.equals(call.param("openid"))) {
                throw new StandInServer.Status(401, "bad token");
            }
            return new JSONObject().put("openid", openId).put("nickname", "WeChat " + openId).put("headimgurl", "");
        });

        server.route(API + "files", call -> {
            int id = Integer.parseInt(call.param("id"));
            if (id < 0 || id >= cloud.files.size()) {
                throw new StandInServer.Status(404, "no such file");
            }
            return cloud.files.get(id);
        });

        // where = a ProductQuery {model}: the newest version of each app of the model.
        server.route(API + "ota/apps", call -> {
            String model = new JSONObject(call.param("where")).optString("model");
            Map<String, JSONObject> newest = new LinkedHashMap<>();
            for (JSONObject app : cloud.apps) {
                JSONObject known = newest.get(app.getString("packageName"));
                if (model.equals(app.optString("model")) && (known == null || known.getInt("versionCode") < app.getInt("versionCode"))) {
                    newest.put(app.getString("packageName"), app);
                }
            }
            return new JSONArray(newest.values());
        });

        // where = the installed versions [{packageName, versionCode}]: the newest newer one of each.
        server.route(API + "ota/apps/update", call -> {
            JSONArray installed = new JSONArray(call.param("where"));
            JSONArray updates = new JSONArray();
            for (int i = 0; i < installed.length(); i++) {
                JSONObject one = installed.getJSONObject(i);
                JSONObject newest = null;
                for (JSONObject app : cloud.apps) {
                    if (app.getString("packageName").equals(one.optString("packageName"))
                            && app.getInt("versionCode") > (newest == null ? one.optInt("versionCode") : newest.getInt("versionCode"))) {
                        newest = app;
                    }
                }
                if (newest != null) {
                    updates.put(newest);
                }
            }
            return updates;
        });

        server.route(API + "push/saving", call -> {
            String email = signedIn(cloud, call.headers.getFirst(SESSION_TOKEN));
            JSONObject data = call.json().optJSONObject("data");
            if (data == null || data.optString("resourceKey").isEmpty()) {
                throw new StandInServer.Status(400, "no resource");
            }
            JSONObject product = new JSONObject().put("guid", UUID.randomUUID().toString())
                    .put("name", data.optString("name")).put("title", data.optString("title")).put("ownerId", email)
                    .put("formats", new JSONArray().put(data.optString("resourceType")))
                    .put("createdAt", System.currentTimeMillis());
            cloud.pushedBooks.add(new JSONObject(product.toString()).put("type", call.json().optString("type")).put("data", data));
            return product;
        });

        server.route(API + "statistics", call -> {
            JSONArray list = new JSONArray(call.body);
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).optString("mac").isEmpty()) {
                    throw new StandInServer.Status(400, new JSONObject().put("code", 400).put("message", "mac missing").toString());
                }
            }
            for (int i = 0; i < list.length(); i++) {
                cloud.statistics.add(list.getJSONObject(i));
            }
            return new JSONObject().put("code", 0).put("message", "ok");
        });

        server.route(API + "sync/readerdata", call -> {
            String owner = bearer(cloud, call);
            Map<String, byte[]> parts = multipart(call);
            JSONObject upload = upload(parts, "file", "md5");
            upload.put("owner", owner).put("docId", text(parts, "docId"));
            cloud.readerData.put(text(parts, "docId"), upload);
            return "";
        });

        server.route(API + "share", call -> {
            String owner = bearer(cloud, call);
            JSONObject doc = cloud.readerData.get(String.valueOf(call.param("docId")));
            if (doc == null || call.param("userId") == null) {
                throw new StandInServer.Status(404, "no such document");
            }
            cloud.shares.add(new JSONObject().put("docId", call.param("docId")).put("userId", call.param("userId")).put("owner", owner));
            return "";
        });

        server.route(API + "backup", call -> {
            Map<String, byte[]> parts = multipart(call);
            JSONObject backup = upload(parts, "file", "md5");
            for (String name : new String[]{"name", "package", "version", "deviceMAC"}) {
                backup.put(name, text(parts, name));
            }
            cloud.backups.add(backup);
            return "";
        });

        // v2: the index service and the admin server's content.
        server.route(API + "devices/bind", call -> {
            JSONObject bind = call.json();
            if (bind.optString("mac").isEmpty() || bind.optJSONObject("server") == null) {
                throw new StandInServer.Status(400, "mac and server needed");
            }
            cloud.index.put(bind.getString("mac"), bind);
            return "";
        });

        server.route(API + "index", call -> found(cloud.index.get(String.valueOf(call.param("mac")))));

        server.route(API + "devices/user", call -> found(cloud.deviceUsers.get(String.valueOf(call.param("mac")))));

        server.route(API + "auth/token", call -> {
            JSONObject admin = cloud.admins.get(call.json().optString("username"));
            if (admin == null || !admin.getString("password").equals(call.json().optString("password"))) {
                throw new StandInServer.Status(401, "wrong username or password");
            }
            String token = UUID.randomUUID().toString();
            cloud.adminTokens.put(token, admin.getString("username"));
            return new JSONObject().put("token", token).put("expires_in", 3600);
        });

        server.route(API + "account", call -> {
            JSONObject admin = new JSONObject(cloud.admins.get(bearer(cloud, call)).toString());
            admin.remove("password");
            return admin;
        });

        server.route(API + "courses/my", call -> {
            List<JSONObject> courses = cloud.courses.get(bearer(cloud, call));
            return new JSONArray(courses == null ? Collections.<JSONObject>emptyList() : courses);
        });

        server.route(API + "phone/verify", call -> {
            String phone = String.valueOf(call.param("phone"));
            if (!phone.matches("\\+?[0-9]{6,15}")) {
                throw new StandInServer.Status(400, "bad phone");
            }
            String code = String.valueOf(1000 + (int) (Math.random() * 9000));
            cloud.phoneCodes.put(phone, code);
            Log.i("StandInServer", "SMS to " + phone + ": your check code is " + code);
            return new JSONObject().put("phone", phone).put("expiresIn", 300);
        });

        // where = QueryArgs JSON: the type of its query, createdAt order, offset and limit.
        server.route(API + "notifications", call -> {
            JSONObject args = new JSONObject(call.param("where"));
            String type = args.has("query") ? new JSONObject(args.getString("query")).optString("type", null) : null;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject one : cloud.notifications) {
                if (type == null || type.equals(one.optString("type"))) {
                    list.add(one);
                }
            }
            final int sign = "Asc".equals(args.optString("order")) ? 1 : -1;
            list.sort((a, b) -> sign * Long.compare(a.optLong("createdAt"), b.optLong("createdAt")));
            int offset = Math.min(args.optInt("offset"), list.size());
            int end = (int) Math.min((long) offset + args.optLong("limit", Integer.MAX_VALUE), list.size());
            return new JSONObject().put("list", new JSONArray(list.subList(offset, end))).put("count", list.size());
        });
    }

    private static JSONObject signIn(Cloud cloud, String email, String password) throws Exception {
        JSONObject account = cloud.accounts.get(email);
        if (account == null || !password.equals(account.optString("password"))) {
            throw new StandInServer.Status(401, "wrong email or password");
        }
        return session(cloud, email);
    }

    /** A new session of the account: the account with its session token. */
    private static JSONObject session(Cloud cloud, String email) throws Exception {
        String token = UUID.randomUUID().toString();
        cloud.sessions.put(token, email);
        return publicAccount(cloud.accounts.get(email)).put("sessionToken", token);
    }

    private static JSONObject publicAccount(JSONObject account) throws Exception {
        JSONObject copy = new JSONObject(account.toString());
        copy.remove("password");
        return copy;
    }

    private static String signedIn(Cloud cloud, String token) throws Exception {
        String email = token == null ? null : cloud.sessions.get(token);
        if (email == null) {
            throw new StandInServer.Status(401, "invalid token");
        }
        return email;
    }

    /** The signed-in user of "authorization: Bearer <token>": an account's email or an admin's username. */
    private static String bearer(Cloud cloud, StandInServer.Call call) throws Exception {
        String header = String.valueOf(call.headers.getFirst("authorization"));
        String token = header.startsWith("Bearer ") ? header.substring(7) : "";
        String user = cloud.adminTokens.containsKey(token) ? cloud.adminTokens.get(token) : cloud.sessions.get(token);
        if (user == null) {
            throw new StandInServer.Status(401, "Unauthorized");
        }
        return user;
    }

    private static Object found(JSONObject value) throws Exception {
        if (value == null) {
            throw new StandInServer.Status(404, "not found");
        }
        return value;
    }

    /** An uploaded file part whose bytes must have the MD5 of the md5 part: {md5, size}. */
    private static JSONObject upload(Map<String, byte[]> parts, String file, String md5) throws Exception {
        byte[] bytes = parts.get(file);
        if (bytes == null) {
            throw new StandInServer.Status(400, "no file");
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        if (!hex.toString().equalsIgnoreCase(text(parts, md5))) {
            throw new StandInServer.Status(400, "md5 mismatch");
        }
        return new JSONObject().put("md5", hex.toString()).put("size", bytes.length);
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] bytes = parts.get(name);
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by their field name. */
    static Map<String, byte[]> multipart(StandInServer.Call call) throws Exception {
        String type = String.valueOf(call.headers.getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            throw new StandInServer.Status(400, "not multipart");
        }
        byte[] boundary = ("--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = call.raw;
        Map<String, byte[]> parts = new HashMap<>();
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(raw, boundary, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                String field = headers.substring(name + 6, headers.indexOf('"', name + 6));
                byte[] content = new byte[next - 2 - (headerEnd + 4)];
                System.arraycopy(raw, headerEnd + 4, content, 0, content.length);
                parts.put(field, content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
