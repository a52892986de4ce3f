/*
 * Retrofit endpoints for uploading a reader-data file as multipart form data along with its MD5
 * and document id, and for sharing a document with a user through query parameters.
 */
package com.vallezo.android.sdk.data.v1;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Reader data and document shares, signed with the Bearer header ServiceFactory adds.
 */
public interface OnyxSyncService {

    @Multipart
    @POST("sync/readerdata")
    Call<ResponseBody> pushReaderData(@Part MultipartBody.Part file, @Part MultipartBody.Part md5, @Part MultipartBody.Part docId);

    @POST("share")
    Call<ResponseBody> shareDocument(@Query("docId") String docId, @Query("userId") String userId);
}
