package com.vallezo.android.sdk.data.model.v2;

/**
 * The credentials an admin signs in with.
 */
public class BaseAuthAccount {
    public String username;
    public String password;
}
