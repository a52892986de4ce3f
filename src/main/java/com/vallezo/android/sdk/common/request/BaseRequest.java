package com.vallezo.android.sdk.common.request;

import android.content.Context;
import android.util.Log;

/**
 * What every request run by a manager shares: the context and callback it was submitted with, the
 * exception its run ended with and a benchmark of its run.
 */
public abstract class BaseRequest {

    private Context context;
    private BaseCallback callback;
    private Throwable exception;
    private long benchmarkStart;

    /**
     * Set by the manager when the request is submitted.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setCallback(BaseCallback callback) {
        this.callback = callback;
    }

    public BaseCallback getCallback() {
        return callback;
    }

    /**
     * Callbacks of a request run in the background are posted to the main looper.
     */
    public boolean isRunInBackground() {
        return true;
    }

    /**
     * Nothing here aborts a request once submitted.
     */
    public boolean isAbort() {
        return false;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean hasException() {
        return exception != null;
    }

    public void benchmarkStart() {
        benchmarkStart = System.currentTimeMillis();
    }

    public void benchmarkEnd() {
        Log.d(getClass().getSimpleName(), "took " + (System.currentTimeMillis() - benchmarkStart) + " ms");
    }
}
