/*
 * Builds and caches one Retrofit client per base URL and creates service interfaces on it. Each
 * client's first interceptor copies in the headers registered for its base. Those headers are read
 * from a live per-base map at request time, so headers added after the client is built still
 * apply. The ServerSetting interceptor runs after it. getHeaders and getRetrofit are synchronized
 * so two threads cannot create two maps or two clients for the same base.
 */
package com.vallezo.android.sdk.data.v1;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.belvator.techexcel.config.ServerSetting;
import com.vallezo.android.sdk.data.v2.ContentService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

/**
 * One Retrofit per base URL, with the headers stored for that base (addRetrofitTokenHeader) added
 * to each of its calls. Bodies are JSON through fastjson.
 */
public class ServiceFactory {

    /**
     * Keyed by the exact base string, so bases that differ in any character get separate clients.
     */
    private static final Map<String, Retrofit> retrofitMap = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> headerMap = new ConcurrentHashMap<>();

    public static OnyxAccountService getAccountService(String base) {
        return getRetrofit(base).create(OnyxAccountService.class);
    }

    public static OnyxOTAService getOTAService(String base) {
        return getRetrofit(base).create(OnyxOTAService.class);
    }

    public static OnyxPushService getPushService(String base) {
        return getRetrofit(base).create(OnyxPushService.class);
    }

    public static OnyxStatisticsService getStatisticsService(String base) {
        return getRetrofit(base).create(OnyxStatisticsService.class);
    }

    public static OnyxSyncService getSyncService(String base) {
        return getRetrofit(base).create(OnyxSyncService.class);
    }

    /**
     * Same interface and creation path as getSyncService; only the base the caller passes can
     * differ.
     */
    public static OnyxSyncService getShareService(String base) {
        return getRetrofit(base).create(OnyxSyncService.class);
    }

    public static OnyxBackupService getBackupService(String base) {
        return getRetrofit(base).create(OnyxBackupService.class);
    }

    public static ContentService getContentService(String base) {
        return getRetrofit(base).create(ContentService.class);
    }

    /**
     * Every later call to base carries the header; a header of the same name is replaced.
     */
    public static void addRetrofitTokenHeader(String base, String name, String value) {
        // Writes into the same map object the base's client reads on each request, so this takes
        // effect even for clients built earlier.
        getHeaders(base).put(name, value);
    }

    /**
     * Synchronized so a check-then-put from two threads cannot leave two maps for one base, where
     * a header could go to a map no client reads.
     */
    private static synchronized Map<String, String> getHeaders(String base) {
        Map<String, String> headers = headerMap.get(base);
        if (headers == null) {
            headers = new ConcurrentHashMap<>();
            headerMap.put(base, headers);
        }
        return headers;
    }

    private static synchronized Retrofit getRetrofit(final String base) {
        Retrofit retrofit = retrofitMap.get(base);
        if (retrofit != null) {
            return retrofit;
        }
        // The client captures this map object itself, not a copy, which is what lets
        // addRetrofitTokenHeader reach it later.
        final Map<String, String> headers = getHeaders(base);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // Iterating a snapshot keeps the loop fixed while headers change
                        // concurrently; header() replaces any value of the same name already on
                        // the request.
                        for (Map.Entry<String, String> header : new HashMap<>(headers).entrySet()) {
                            builder.header(header.getKey(), header.getValue());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .addInterceptor(new ServerSetting())
                .build();
        // Retrofit rejects a base URL that does not end in a slash, so the caller's base must end
        // with one.
        retrofit = new Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .build();
        // Cached only after a successful build, so a base that fails to build is tried again on
        // the next call.
        retrofitMap.put(base, retrofit);
        return retrofit;
    }
}
