package com.vallezo.android.sdk.data.model;

/**
 * The body of an email login.
 */
public class EmailLoginBody {
    public String email;
    public String password;
}
