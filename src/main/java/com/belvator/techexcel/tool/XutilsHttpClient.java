/*
 * Lazily builds one shared xUtils HttpUtils with 10-second connection and socket timeouts and
 * UTF-8 response text. The method is synchronized so that concurrent first calls create only one
 * instance. Only the first call's context is used.
 */
package com.belvator.techexcel.tool;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.PreferencesCookieStore;

public class XutilsHttpClient {
    private static HttpUtils client;

    public static synchronized HttpUtils getInstence(Context context) {
        if (client == null) {
            client = new HttpUtils(10000);
            client.configSoTimeout(10000);
            client.configResponseTextCharset("UTF-8");
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(
                    context);
            // Cookies left in the preference-backed store are wiped once, when the client is
            // created, so a new process starts with no cookies.
            cookieStore.clear();
            client.configCookieStore(cookieStore);
        }
        return client;
    }
}
