package com.belvator.techexcel.config;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Where the server calls go. By default to the hosts the code names. The setting (system property
 * {@value #PROPERTY}, e.g. "http://127.0.0.1:8080") sends every call to that address instead, path
 * and query kept, and the meeting socket to the same address over ws.
 */
public class ServerSetting implements Interceptor {

    public static final String PROPERTY = "techexcel.server";

    public static String address() {
        return System.getProperty(PROPERTY);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String address = address();
        if (address != null) {
            HttpUrl to = HttpUrl.get(address);
            request = request.newBuilder()
                    .url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build())
                    .build();
        }
        return chain.proceed(request);
    }

    /** A ws/wss address, sent to the setting's address when it is set. */
    public static String socketUrl(String url) {
        String address = address();
        if (address == null) {
            return url;
        }
        HttpUrl to = HttpUrl.get(address);
        HttpUrl from = HttpUrl.get(url.replaceFirst("^ws", "http"));
        return "ws://" + to.host() + ":" + to.port() + from.encodedPath()
                + (from.encodedQuery() == null ? "" : "?" + from.encodedQuery());
    }
}
