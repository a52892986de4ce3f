package com.vallezo.android.sdk.data.model.v2;

/**
 * The answer to a phone verification: the phone the code went to and how long it stays valid.
 */
public class VerifyResult {
    public String phone;
    public long expiresIn;
}
