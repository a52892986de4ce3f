package com.vallezo.android.sdk.data.model;

/**
 * A third-party account (from its sign-in) that the cloud trades for an OAuth code.
 */
public class OAuthAccountData {
    public String openId;
    public String accessToken;
    public String nickname;
    public String avatarUrl;
}
