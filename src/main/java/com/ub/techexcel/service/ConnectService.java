package com.ub.techexcel.service;

import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.config.ServerSetting;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The app's blocking server calls, made on a worker thread, on one shared HTTP client. Each answers
 * the reply's JSON, or an empty JSONObject when there is none, so callers can read it at once.
 * The "token" calls send the signed-in user's UserToken header; the NoToken call sends none.
 */
public class ConnectService {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ServerSetting())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static JSONObject getIncidentData(String url) {
        return call(get(url, true));
    }

    public static JSONObject getIncidentbyHttpGet(String url) {
        return call(get(url, true));
    }

    public static JSONObject getIncidentbyHttpGetmaster(String url) {
        return call(get(url, true));
    }

    public static JSONObject getIncidentbyHttpDelete(String url) {
        return call(request(url, true).delete().build());
    }

    /** Used for deleting a document or a lesson. */
    public static JSONObject getIncidentDataattachment(String url) {
        return call(request(url, true).delete().build());
    }

    public static JSONObject submitDataByJson(String url, JSONObject json) {
        return call(post(url, json, true));
    }

    public static JSONObject submitDataByJsonNoToken(String url, JSONObject json) {
        return call(post(url, json, false));
    }

    public static JSONObject submitDataByJsonMaster(String url, JSONObject json) {
        return call(post(url, json, true));
    }

    public static JSONObject submitDataByJsonLive(String url, JSONObject json) {
        return call(post(url, json, true));
    }

    /** The reply's body as it is, or "" when there is none. */
    public static String getResponseStringbyHttpGet(String url) {
        try (Response response = client.newCall(get(url, false)).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Request.Builder request(String url, boolean withToken) {
        Request.Builder builder = new Request.Builder().url(url);
        if (withToken && AppConfig.UserToken != null) {
            builder.header("UserToken", AppConfig.UserToken);
        }
        return builder;
    }

    private static Request get(String url, boolean withToken) {
        return request(url, withToken).get().build();
    }

    private static Request post(String url, JSONObject json, boolean withToken) {
        String body = json == null ? "" : json.toString();
        return request(url, withToken).post(RequestBody.create(JSON, body)).build();
    }

    private static JSONObject call(Request request) {
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            return body.isEmpty() ? new JSONObject() : new JSONObject(body);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
