package com.vallezo.android.sdk.data.model.v2;

/**
 * Binds a device (by MAC) to an admin server on the index service.
 */
public class BindServer {
    public String mac;
    public ContentServer server;
}
