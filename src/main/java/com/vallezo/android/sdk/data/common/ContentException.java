package com.vallezo.android.sdk.data.common;

/**
 * A failed content call. A cloud answer that is not 2xx keeps its HTTP status; any other failure
 * (no connection, a bad body) keeps its cause and status 0.
 */
public class ContentException extends Exception {

    private final int statusCode;

    public ContentException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public ContentException(Throwable cause) {
        super(cause);
        this.statusCode = 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isCloudNotFound() {
        return statusCode == 404;
    }

    public static boolean isCloudException(Throwable e) {
        return e instanceof ContentException && ((ContentException) e).statusCode > 0;
    }

    public static ContentException createException(Throwable e) {
        return e instanceof ContentException ? (ContentException) e : new ContentException(e);
    }
}
