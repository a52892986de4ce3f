package com.vallezo.android.sdk.data.model;

/**
 * The access token a WeChat authorization code is traded for.
 */
public class WeChatOauthResp {
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
}
