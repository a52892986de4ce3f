package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.ApplicationUpdate;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * App updates: where is the JSON of a ProductQuery (all apps of a model) or of the installed
 * versions (the newer ones of those apps).
 */
public interface OnyxOTAService {

    @GET("ota/apps")
    Call<List<ApplicationUpdate>> getAllUpdateAppInfoList(@Query("where") String where);

    @GET("ota/apps/update")
    Call<List<ApplicationUpdate>> getUpdateAppInfoList(@Query("where") String where);
}
