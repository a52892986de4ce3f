package com.vallezo.android.sdk.common.request;

/**
 * A request's callback: start when it begins, progress while it runs, done with its exception (null
 * on success) when it ends.
 */
public abstract class BaseCallback {

    public static class ProgressInfo {
        public double progress;
    }

    public void start(BaseRequest request) {
    }

    public void progress(BaseRequest request, ProgressInfo info) {
    }

    public abstract void done(BaseRequest request, Throwable e);

    /**
     * Null-safe: a request without a callback is done silently.
     */
    public static void invoke(BaseCallback callback, BaseRequest request, Throwable e) {
        if (callback != null) {
            callback.done(request, e);
        }
    }
}
