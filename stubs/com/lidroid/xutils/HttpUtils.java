/*
 * Stand-in for xUtils' HttpUtils (com.lidroid.xutils), which is not served. It holds the client
 * settings the app configures: connect timeout, socket timeout, response charset, cookie store.
 */
package com.lidroid.xutils;

import org.apache.http.client.CookieStore;

public class HttpUtils {

    private int connTimeout;
    private int soTimeout;
    private String responseTextCharset = "UTF-8";
    private CookieStore cookieStore;

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
        this.soTimeout = connTimeout;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    public HttpUtils configResponseTextCharset(String charSet) {
        if (charSet != null && charSet.length() > 0) {
            this.responseTextCharset = charSet;
        }
        return this;
    }

    public HttpUtils configCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
        return this;
    }
}
