/*
 * Sleeps the current thread and sets its interrupt flag again if interrupted.
 */
package com.vallezo.android.sdk.utils;

public class TestUtils {

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
