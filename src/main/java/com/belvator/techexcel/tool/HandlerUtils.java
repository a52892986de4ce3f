package com.belvator.techexcel.tool;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class HandlerUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Always queued on the main thread, even when called from it.
     */
    public static void postOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs at once when already on the main thread, else queued there.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
