/*
 * Identifies an admin server by host and API base. equals and hashCode compare by value, so
 * instances work as set or map keys.
 */
package com.vallezo.android.sdk.data.model.v2;

/**
 * An admin (content) server: its host and the base URL of its API.
 */
public class ContentServer {
    public String serverHost;
    public String apiBase;

    public String getServerHost() {
        return serverHost;
    }

    public String getApiBase() {
        return apiBase;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContentServer)) {
            return false;
        }
        ContentServer other = (ContentServer) o;
        return equal(serverHost, other.serverHost) && equal(apiBase, other.apiBase);
    }

    @Override
    public int hashCode() {
        // A null field becomes "null" in the concatenation, so this never throws. Equal objects
        // give equal strings and therefore equal hashes.
        return (serverHost + apiBase).hashCode();
    }

    /**
     * Null-safe comparison, also used by IndexService.
     */
    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
