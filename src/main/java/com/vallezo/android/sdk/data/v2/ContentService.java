/*
 * Retrofit endpoints of the v2 cloud, all relative to the base URL the service was created with.
 * They cover device lookups keyed by MAC address, binding a device, exchanging an account for an
 * AuthToken, and reading courses, the account and notifications. Replies typed as ResponseBody are
 * returned unparsed for the caller to read.
 */
package com.vallezo.android.sdk.data.v2;

import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.data.model.v2.AuthToken;
import com.vallezo.android.sdk.data.model.v2.BaseAuthAccount;
import com.vallezo.android.sdk.data.model.v2.BindServer;
import com.vallezo.android.sdk.data.model.v2.Course;
import com.vallezo.android.sdk.data.model.v2.GroupUserInfo;
import com.vallezo.android.sdk.data.model.v2.IndexService;
import com.vallezo.android.sdk.data.model.v2.PushNotification;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The v2 cloud: the index service (which admin server a device belongs to) and the admin server's
 * content. Signed-in calls carry the Bearer header ServiceFactory adds.
 */
public interface ContentService {

    @GET("devices/user")
    Call<GroupUserInfo> getGroupUserInfo(@Query("mac") String mac);

    @GET("courses/my")
    Call<List<Course>> getMyCourses();

    @POST("devices/bind")
    Call<ResponseBody> deviceBindToIndexService(@Body BindServer bindServer);

    @GET("index")
    Call<IndexService> getAdminIndexService(@Query("mac") String mac);

    @POST("auth/token")
    Call<AuthToken> getAccountToken(@Body BaseAuthAccount account);

    @GET("account")
    Call<ResponseBody> getAccount();

    @POST("phone/verify")
    Call<ResponseBody> applyPhoneVerify(@Query("phone") String phone);

    /**
     * The where string is sent as given, and the reply is wrapped in a QueryResult.
     */
    @GET("notifications")
    Call<QueryResult<PushNotification>> getPushNotificationResult(@Query("where") String where);
}
