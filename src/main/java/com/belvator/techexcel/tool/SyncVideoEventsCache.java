package com.belvator.techexcel.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The recorded video events of each sync (the JSON downloaded from its cdn url), kept on the
 * device so a replay does not download them again.
 */
public class SyncVideoEventsCache {

    private static volatile SyncVideoEventsCache instance;
    private final SharedPreferences preferences;

    private SyncVideoEventsCache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("sync_video_events", Context.MODE_PRIVATE);
    }

    public static SyncVideoEventsCache getInstance(Context context) {
        if (instance == null) {
            synchronized (SyncVideoEventsCache.class) {
                if (instance == null) {
                    instance = new SyncVideoEventsCache(context);
                }
            }
        }
        return instance;
    }

    public boolean containVideoEvents(String url) {
        return preferences.contains(url);
    }

    public String getCacheVideoEvents(String url) {
        return preferences.getString(url, "");
    }

    public void cacheVideoEvents(String url, String events) {
        preferences.edit().putString(url, events).apply();
    }
}
