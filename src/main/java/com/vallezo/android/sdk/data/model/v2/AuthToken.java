package com.vallezo.android.sdk.data.model.v2;

/**
 * A login token and its lifetime in seconds.
 */
public class AuthToken {
    public String token;
    public long expires_in;
}
