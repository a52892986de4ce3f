/*
 * Wraps the execute of each request that a StatisticsCloudManager runs with wake-lock, benchmark
 * and callback steps. beforeExecute takes the wake lock, starts timing and fires the start
 * callback. afterExecute logs any stored exception, ends timing and fires the final callback,
 * which also releases the wake lock. For a background request, callbacks are posted to the
 * manager's looper handler; otherwise they run inline. executeCall turns an unsuccessful Retrofit
 * response into an exception and keeps the parsed ResultCode.
 */
package com.vallezo.android.sdk.data.request.cloud;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.common.request.BaseRequest;
import com.vallezo.android.sdk.data.StatisticsCloudManager;
import com.vallezo.android.sdk.data.utils.ResultCode;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseStatisticsRequest extends BaseRequest {
    private static final String TAG = "BaseStatisticsRequest";

    /**
     * Set only when the error body of an unsuccessful response parses as ResultCode; otherwise
     * null.
     */
    protected ResultCode resultCode;

    public BaseStatisticsRequest() {

    }

    public abstract void execute(final StatisticsCloudManager parent) throws Exception;

    public void beforeExecute(final StatisticsCloudManager parent) {
        // The lock is tagged with the concrete class name and released only inside the final
        // callback. afterExecute must therefore follow beforeExecute, or the lock stays held.
        parent.acquireWakeLock(getContext(), getClass().getSimpleName());
        benchmarkStart();
        isAbort();
        // With no callback, no start runnable is made, though timing has already started.
        if (getCallback() == null) {
            return;
        }
        Runnable startCallback = new Runnable() {
            @Override
            public void run() {
                getCallback().start(BaseStatisticsRequest.this);
            }
        };
        // When posted, the start callback may run after execute has begun.
        if (isRunInBackground()) {
            parent.getLooperHandler().post(startCallback);
        } else {
            startCallback.run();
        }
    }

    public void afterExecute(final StatisticsCloudManager parent) {
        try {
            // Despite its name, executeWithBenchmark does not call execute; it logs any stored
            // exception and ends timing.
            executeWithBenchmark(parent);
        } catch (Throwable tr) {
            Log.w(TAG, tr);
        } finally {
            // Running in finally means the final callback and wake-lock release happen even if
            // logging or benchmarking throws.
            finishCallback(parent);
        }
    }

    private void executeWithBenchmark(final StatisticsCloudManager parent) throws Throwable {
        logException();
        benchmarkEnd();
    }

    private void finishCallback(final StatisticsCloudManager parent) {
        Runnable finalCallback = new Runnable() {
            @Override
            public void run() {
                // Passes the stored exception, which may be null. The lock is released after the
                // callback, so when this runnable is posted the lock stays held until the handler
                // runs it.
                BaseCallback.invoke(getCallback(), BaseStatisticsRequest.this, getException());
                parent.releaseWakeLock();
            }
        };
        if (isRunInBackground()) {
            parent.getLooperHandler().post(finalCallback);
        } else {
            finalCallback.run();
        }
    }

    /**
     * Uses the same background-or-inline rule as the start and final callbacks. It calls
     * getCallback without a null check, so a callback must be set.
     */
    private void notifyProgress(final StatisticsCloudManager parent, final BaseCallback.ProgressInfo progressInfo) {
        Runnable progressCallback = new Runnable() {
            @Override
            public void run() {
                getCallback().progress(BaseStatisticsRequest.this, progressInfo);
            }
        };
        if (isRunInBackground()) {
            parent.getLooperHandler().post(progressCallback);
        } else {
            progressCallback.run();
        }
    }

    private void logException() {
        if (hasException()) {
            Log.w(TAG, getException());
        }
    }

    /**
     * Does nothing by default; subclasses may override it to record message pairs.
     */
    public void dumpMessage(final String message, final String responseString) {
    }

    /**
     * Forwards the error message and the error response text as separate calls and skips any part
     * that is null; with both present, the two-argument overload is called twice.
     */
    public void dumpMessage(String context, Throwable error, JSONObject errorResponse) {
        if (error != null && error.getMessage() != null) {
            dumpMessage(context, error.getMessage());
        }
        if (errorResponse != null) {
            dumpMessage(context, errorResponse.toString());
        }
    }

    protected <T> Response<T> executeCall(Call<T> call) throws Exception {
        Response<T> response = call.execute();
        if (!response.isSuccessful()) {
            // The error body is read once into a string, which serves both for parsing and as the
            // exception message.
            String responseChars = response.errorBody().string();
            try {
                resultCode = JSON.parseObject(responseChars, ResultCode.class);
            } catch (RuntimeException e) {
                Log.w(TAG, e);
            }
            throw new Exception(responseChars);
        }
        return response;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }
}
