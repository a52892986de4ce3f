/*
 * Stand-in for the app's servers (the peertime API and the MeetingServer API), which can't be had
 * here: a small HTTP server on this machine that keeps its data in memory and answers each call the
 * app makes in the shape its callers parse. The setting ServerSetting.PROPERTY points the app at it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Runs an in-memory HTTP server on the loopback address, whose API classes each register routes
 * into one path table during construction. The HTTP listener always takes a free port; the port
 * given to start goes to MessagingApi, and address() names messaging's port. Paths have repeated
 * slashes collapsed and match case-insensitively, and unknown ones get 404. Each route runs
 * holding the lock on data, so no two routes run at once. A byte[] answer is sent as is and
 * anything else as its string; Status sets its own code, other exceptions give 500, and every
 * reply is labelled JSON.
 */
public class StandInServer {

    /** One call as the server reads it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final String body;
        public final String token;
        /** The body's bytes and the request headers (multipart uploads, other token headers). */
        public byte[] raw = new byte[0];
        public com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();

        Call(String method, String path, String rawQuery, String body, String token) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.token = token;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                    }
                }
            }
        }

        public String param(String name) {
            return query.get(name);
        }

        public JSONObject json() {
            try {
                return body.isEmpty() ? new JSONObject() : new JSONObject(body);
            } catch (Exception e) {
                return new JSONObject();
            }
        }
    }

    /** Thrown by a route to answer with another status than 200; the message is the body. */
    public static class Status extends Exception {
        public final int code;

        public Status(int code, String body) {
            super(body);
            this.code = code;
        }
    }

    public interface Route {
        Object answer(Call call) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    public final Data data = new Data();
    public final MessagingApi messaging;
    public final UbApi.Store ub;
    public final PenApi.Pens pens = new PenApi.Pens();
    public final CloudApi.Cloud cloud = new CloudApi.Cloud();
    public final DialogsApi.Dialogs dialogs = new DialogsApi.Dialogs();
    public final ScreensApi.Partners partners = new ScreensApi.Partners();
    public final ShareApi.Shares shares;
    public MeetingApi meeting;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        PeertimeApi.register(this);
        CoreApi.register(this);
        messaging = MessagingApi.register(this, port, http.getAddress().getPort());
        PenApi.register(this);
        CloudApi.register(this);
        DialogsApi.register(this);
        ScreensApi.register(this);
        ub = UbApi.register(this);
        meeting = MeetingApi.register(this);
        shares = ShareApi.register(this);
    }

    /** Starts a server on the port (0: any free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public String address() {
        return "http://127.0.0.1:" + messaging.port();
    }

    public void stop() {
        messaging.stop();
        http.stop(0);
    }

    /** A route for a path, with or without its base ("/peertime/V1/CheckCode/Send"). */
    public void route(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
        Route route = routes.get(path.toLowerCase());
        int status = 200;
        byte[] reply;
        try {
            if (route == null) {
                status = 404;
                reply = ("no such call: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                byte[] raw = readBytes(exchange.getRequestBody());
                Call call = new Call(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                        new String(raw, StandardCharsets.UTF_8), exchange.getRequestHeaders().getFirst("UserToken"));
                call.raw = raw;
                call.headers = exchange.getRequestHeaders();
                Object answer;
                synchronized (data) {
                    answer = route.answer(call);
                }
                reply = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Status e) {
            status = e.code;
            reply = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** The peertime API's reply: RetCode, ErrorMessage, RetData. */
    public static JSONObject ret(int code, String error, Object data) throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("RetCode", code);
        reply.put("ErrorMessage", error == null ? "" : error);
        reply.put("RetData", data == null ? JSONObject.NULL : data);
        return reply;
    }

    /** The MeetingServer API's reply: code, msg, data. */
    public static JSONObject code(int code, String msg, Object data) throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg == null ? "" : msg);
        reply.put("data", data == null ? JSONObject.NULL : data);
        return reply;
    }
}
