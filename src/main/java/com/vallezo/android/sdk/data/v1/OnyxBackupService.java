/*
 * Uploads a backup as one multipart POST: the file, its name, package name, version, MD5 and
 * device MAC each travel as a separate part the caller builds.
 */
package com.vallezo.android.sdk.data.v1;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface OnyxBackupService {

    @Multipart
    @POST("backup")
    Call<ResponseBody> uploadBackupFile(@Part MultipartBody.Part file, @Part MultipartBody.Part name,
                                        @Part MultipartBody.Part packageName, @Part MultipartBody.Part version,
                                        @Part MultipartBody.Part md5, @Part MultipartBody.Part deviceMac);
}
