package com.belvator.techexcel.help;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one worker pool: ApiTask and the screens hand their blocking server calls to it, and
 * post the results back to the main thread themselves.
 */
public class ThreadManager {

    private static ThreadManager manager;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static synchronized ThreadManager getManager() {
        if (manager == null) {
            manager = new ThreadManager();
        }
        return manager;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
