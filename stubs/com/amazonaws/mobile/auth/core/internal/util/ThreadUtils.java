/*
 * Stand-in for the AWS mobile auth SDK's ThreadUtils (com.amazonaws.mobile.auth.core.internal.util),
 * which is not served: runs a task on the main thread.
 */
package com.amazonaws.mobile.auth.core.internal.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs at once when already on the main thread, else queued there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
