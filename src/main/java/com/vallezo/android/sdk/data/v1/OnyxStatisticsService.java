/*
 * Posts a batch of statistics records as one JSON array; the reply body comes back unparsed.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OnyxStatisticsService {

    @POST("statistics")
    Call<ResponseBody> pushStatistics(@Body List<OnyxStatisticsModel> statistics);
}
