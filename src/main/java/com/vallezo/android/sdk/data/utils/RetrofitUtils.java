package com.vallezo.android.sdk.data.utils;

import com.vallezo.android.sdk.data.common.ContentException;

import retrofit2.Call;
import retrofit2.Response;

public class RetrofitUtils {

    /**
     * Returns a 2xx response; any other throws a ContentException with its status and error body
     * (404 = not found), and a failed call one with its cause.
     */
    public static <T> Response<T> executeCall(Call<T> call) throws ContentException {
        Response<T> response;
        try {
            response = call.execute();
        } catch (Exception e) {
            throw ContentException.createException(e);
        }
        if (!response.isSuccessful()) {
            String message = response.message();
            try {
                message = response.errorBody().string();
            } catch (Exception ignored) {
            }
            throw new ContentException(response.code(), message);
        }
        return response;
    }
}
