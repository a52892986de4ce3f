/*
 * Hands out one pool of three worker threads, built on first request; callers queue Runnables on
 * it through execute.
 */
package com.minobex.blepenlib.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The library's worker threads: one pool, made on first use, that runs the network calls.
 */
public class ThreadManager {

    private static ThreadPollProxy threadPollProxy;

    /**
     * Synchronized, so two first calls at once cannot each build a pool.
     */
    public static synchronized ThreadPollProxy getThreadPollProxy() {
        if (threadPollProxy == null) {
            threadPollProxy = new ThreadPollProxy(3, 30);
        }
        return threadPollProxy;
    }

    public static class ThreadPollProxy {
        private final ThreadPoolExecutor executor;

        ThreadPollProxy(int threads, long keepAliveSeconds) {
            // Core and maximum are equal and the queue is unbounded, so at most three tasks run
            // while the rest wait in order; idle threads end after 30 seconds, so an unused pool
            // holds no threads.
            executor = new ThreadPoolExecutor(threads, threads, keepAliveSeconds, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        }

        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }
    }
}
