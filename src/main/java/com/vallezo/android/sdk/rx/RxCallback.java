package com.vallezo.android.sdk.rx;

/**
 * The caller's side of an Rx stream. The static forms accept a null callback and then do nothing.
 */
public abstract class RxCallback<T> {

    public abstract void onNext(T t);

    public void onError(Throwable throwable) {
    }

    public static <T> void onNext(RxCallback<T> callback, T t) {
        if (callback != null) {
            callback.onNext(t);
        }
    }

    public static <T> void onError(RxCallback<T> callback, Throwable throwable) {
        if (callback != null) {
            callback.onError(throwable);
        }
    }
}
