package com.vallezo.android.sdk.data.model.v2;

/**
 * The index service's entry for a device: the admin server its MAC is bound to.
 */
public class IndexService {
    public String mac;
    public ContentServer server;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IndexService)) {
            return false;
        }
        IndexService other = (IndexService) o;
        return ContentServer.equal(mac, other.mac) && ContentServer.equal(server, other.server);
    }

    @Override
    public int hashCode() {
        return String.valueOf(mac).hashCode();
    }
}
