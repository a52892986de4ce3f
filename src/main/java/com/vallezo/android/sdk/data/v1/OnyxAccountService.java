/*
 * Retrofit endpoints for account sign-up, sign-in, profile, avatar, password and activation, plus
 * OAuth and WeChat login steps, all resolved against the base URL the service was built on. Calls
 * for the signed-in user take the session token as an explicit header argument; the others
 * identify the user through body fields or query tokens.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.EmailLoginBody;
import com.vallezo.android.sdk.data.model.OAuthAccountData;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.model.WeChatOauthResp;
import com.vallezo.android.sdk.data.model.WeChatUserInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The cloud's account service; the session token goes in the header {@value #SESSION_TOKEN}.
 */
public interface OnyxAccountService {
    String SESSION_TOKEN = "X-Session-Token";

    @POST("account/signup")
    Call<OnyxAccount> signup(@Body OnyxAccount account);

    @POST("account/signin")
    Call<OnyxAccount> signin(@Body OnyxAccount account);

    @POST("account/login/email")
    Call<OnyxAccount> loginWithEmail(@Body EmailLoginBody body);

    @POST("account/signout")
    Call<ResponseBody> signout(@Header(SESSION_TOKEN) String sessionToken);

    @GET("account/me")
    Call<OnyxAccount> getAccountInfo(@Header(SESSION_TOKEN) String sessionToken);

    /**
     * Unlike getAccountInfo, this sends the token as a query parameter, not in the session header.
     */
    @GET("account/userinfo")
    Call<OnyxAccount> userInfo(@Query("token") String token);

    @PUT("account/me")
    Call<OnyxAccount> updateAccountInfo(@Body OnyxAccount account, @Header(SESSION_TOKEN) String sessionToken);

    /**
     * The caller builds the avatar part, including its form field name and content type.
     */
    @Multipart
    @POST("account/avatar")
    Call<OnyxAccount> uploadAvatar(@Part MultipartBody.Part avatar, @Header(SESSION_TOKEN) String sessionToken);

    @POST("account/password/forgot")
    Call<ResponseBody> forgotAccountPwd(@Body OnyxAccount account);

    /**
     * The map is sent as one JSON object of its string entries.
     */
    @POST("account/password/reset")
    Call<ResponseBody> resetAccountPwd(@Body Map<String, String> params);

    @POST("account/activate")
    Call<ResponseBody> postActivateAccount(@Query("token") String token);

    /**
     * The platform goes in the query and the OAuth account data in the JSON body; the reply is
     * returned unparsed.
     */
    @POST("account/oauth/code")
    Call<ResponseBody> requestOnyxOauthCode(@Query("platform") String platform, @Body OAuthAccountData data);

    /**
     * Takes the code as a query parameter and reads the reply as an OnyxAccount.
     */
    @GET("account/oauth")
    Call<OnyxAccount> getOAuthAccount(@Query("code") String code);

    /**
     * All four values, the app secret included, go as query parameters in the request URL.
     */
    @GET("wechat/access_token")
    Call<WeChatOauthResp> requestWeChatToken(@Query("appid") String appId, @Query("secret") String secret,
                                             @Query("code") String code, @Query("grant_type") String grantType);

    @GET("wechat/userinfo")
    Call<WeChatUserInfo> requestWeChatUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);
}
