/*
 * Wraps a Runnable that start hands to a ThreadManager, skipping a null task.
 */
package com.belvator.techexcel.help;

public class ApiTask {

    Runnable task;

    public ApiTask(Runnable runnable) {
        task = runnable;
    }

    public void start(ThreadManager tm) {
        if (task != null) {
            tm.execute(task);
        }
    }
}
