/*
 * Two static helpers turn Wi‑Fi connectivity changes into callbacks. Each one subscribes to a new
 * RxConnectivityChangeObservable on the Android main thread, so the broadcast receiver is
 * registered there. Each Boolean it emits goes to RxCallback.onNext, and any error goes to
 * RxCallback.onError. The caller owns the returned Disposable, and disposing it is what
 * unregisters the receiver.
 */
package com.vallezo.android.sdk.rx.rxbroadcast;

import android.content.Context;

import com.vallezo.android.sdk.rx.RxCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RxBroadcast {
    public static final String TAG = RxBroadcast.class.getSimpleName();

    /**
     * Like connectivityChange, but the timeout stage fails the stream with a TimeoutException if
     * no value arrives within 8 seconds of subscribing or of the previous value. For example,
     * values at 2 s and 5 s followed by silence produce the error at 13 s. After that error the
     * upstream is disposed and the callback gets nothing more.
     */
    public static Disposable connectivityChangeWithTimeOut(final Context context, final RxCallback<Boolean> callback) {
        return new RxConnectivityChangeObservable(context)
                .subscribeOn(AndroidSchedulers.mainThread())
                .timeout(8, TimeUnit.SECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onConnectivityChange(aBoolean);
                    }

                    private void onConnectivityChange(Boolean isWiFiConnected) throws Exception {
                        // The value is true when NetworkUtil reported Wi‑Fi connected at broadcast
                        // time and false otherwise, passed through unchanged.
                        RxCallback.onNext(callback, isWiFiConnected);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onConnectivityError(throwable);
                    }

                    private void onConnectivityError(Throwable throwable) throws Exception {
                        // Besides receiver failures, this is where the TimeoutException from the
                        // 8‑second stage arrives.
                        RxCallback.onError(callback, throwable);
                    }
                });
    }

    /**
     * No timeout and no completion: values keep flowing until the caller disposes the returned
     * Disposable or an error ends the stream.
     */
    public static Disposable connectivityChange(final Context context, final RxCallback<Boolean> callback) {
        return new RxConnectivityChangeObservable(context)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onConnectivityChange(aBoolean);
                    }

                    private void onConnectivityChange(Boolean isWiFiConnected) throws Exception {
                        RxCallback.onNext(callback, isWiFiConnected);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onConnectivityError(throwable);
                    }

                    private void onConnectivityError(Throwable throwable) throws Exception {
                        RxCallback.onError(callback, throwable);
                    }
                });
    }
}
