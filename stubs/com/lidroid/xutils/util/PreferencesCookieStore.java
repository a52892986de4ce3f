/*
 * Stand-in for xUtils' PreferencesCookieStore (com.lidroid.xutils.util), which is not served: an
 * Apache CookieStore kept in SharedPreferences, one "name|value|domain|path|expiry" line a cookie.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreferencesCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences cookiePrefs;
    private final Map<String, Cookie> cookies = new ConcurrentHashMap<String, Cookie>();

    public PreferencesCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
        clearExpired(new Date());
    }

    @Override
    public void addCookie(Cookie cookie) {
        String name = cookie.getName() + cookie.getDomain();
        if (cookie.isExpired(new Date())) {
            cookies.remove(name);
            cookiePrefs.edit().remove(name).apply();
        } else {
            cookies.put(name, cookie);
            cookiePrefs.edit().putString(name, encode(cookie)).apply();
        }
    }

    @Override
    public List<Cookie> getCookies() {
        return new ArrayList<Cookie>(cookies.values());
    }

    @Override
    public boolean clearExpired(Date date) {
        boolean cleared = false;
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            if (entry.getValue().isExpired(date)) {
                it.remove();
                editor.remove(entry.getKey());
                cleared = true;
            }
        }
        editor.apply();
        return cleared;
    }

    @Override
    public void clear() {
        cookies.clear();
        cookiePrefs.edit().clear().apply();
    }

    /**
     * The library stores each cookie serialized whole under a prefixed key, with a separate list
     * of names; this stub keeps only name, value, domain, path and expiry, so a cookie's secure
     * flag and version are lost on reload, and neither store can read what the other wrote.
     */
    private static String encode(Cookie cookie) {
        Date expiry = cookie.getExpiryDate();
        return cookie.getName() + "|" + cookie.getValue() + "|" + nullToEmpty(cookie.getDomain())
                + "|" + nullToEmpty(cookie.getPath()) + "|" + (expiry == null ? "" : expiry.getTime());
    }

    private static Cookie decode(String text) {
        String[] parts = text.split("\\|", -1);
        if (parts.length != 5) {
            return null;
        }
        BasicClientCookie cookie = new BasicClientCookie(parts[0], parts[1]);
        cookie.setDomain(parts[2].length() == 0 ? null : parts[2]);
        cookie.setPath(parts[3].length() == 0 ? null : parts[3]);
        if (parts[4].length() > 0) {
            cookie.setExpiryDate(new Date(Long.parseLong(parts[4])));
        }
        return cookie;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
