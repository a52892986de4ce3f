/*
 * Runs statistics requests in submit order on one worker thread and guards their work with a
 * shared partial wake lock. The request's beforeExecute, execute and afterExecute each receive
 * this manager, through which they can take or release the wake lock and reach the main-looper
 * handler.
 */
package com.vallezo.android.sdk.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.data.request.cloud.BaseStatisticsRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs statistics requests one after another on its own thread, each under a wake lock:
 * beforeExecute, execute, afterExecute.
 */
public class StatisticsCloudManager {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler looperHandler = new Handler(Looper.getMainLooper());
    private PowerManager.WakeLock wakeLock;

    public Handler getLooperHandler() {
        return looperHandler;
    }

    public synchronized void acquireWakeLock(Context context, String tag) {
        // The lock is created once with the first tag; later calls reuse it and ignore their tag.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        }
        // The lock counts acquisitions by default, so each acquire needs its own release, and no
        // timeout is set here.
        wakeLock.acquire();
    }

    public synchronized void releaseWakeLock() {
        // Each call undoes at most one acquire. The isHeld check stops a release without a
        // matching acquire from throwing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * An exception thrown by execute is kept on the request; afterExecute hands it to the callback.
     */
    public void submit(Context context, final BaseStatisticsRequest request, BaseCallback callback) {
        request.setContext(context.getApplicationContext());
        request.setCallback(callback);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                request.beforeExecute(StatisticsCloudManager.this);
                try {
                    request.execute(StatisticsCloudManager.this);
                } catch (Throwable tr) {
                    request.setException(tr);
                }
                // This runs whether or not execute threw; only execute is inside the try.
                request.afterExecute(StatisticsCloudManager.this);
            }
        });
    }
}
