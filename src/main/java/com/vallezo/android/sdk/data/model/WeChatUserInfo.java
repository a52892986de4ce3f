package com.vallezo.android.sdk.data.model;

/**
 * A WeChat user, read with its access token and open id.
 */
public class WeChatUserInfo {
    public String openid;
    public String nickname;
    public String headimgurl;
}
