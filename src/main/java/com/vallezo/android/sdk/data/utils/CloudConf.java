package com.vallezo.android.sdk.data.utils;

/**
 * Where the cloud is: its host, the base URL of its API (ending in '/') and the name of its file
 * store.
 */
public class CloudConf {

    private final String host;
    private final String apiBase;
    private final String storeName;

    private CloudConf(String host, String apiBase, String storeName) {
        this.host = host;
        this.apiBase = apiBase;
        this.storeName = storeName;
    }

    public static CloudConf create(String host, String apiBase, String storeName) {
        return new CloudConf(host, apiBase, storeName);
    }

    public String getApiBase() {
        return apiBase;
    }
}
