package com.vallezo.android.sdk.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.data.request.data.fs.BaseFSRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the file-system requests one after another on its own thread and calls each request's
 * callback on the main looper. Keeps the file snapshots they compare against.
 */
public class DataManager {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FileSystemManager fileSystemManager = new FileSystemManager();

    public FileSystemManager getFileSystemManager() {
        return fileSystemManager;
    }

    /**
     * Runs request.execute(this) in the background; callback.done gets the exception it threw, or
     * null.
     */
    public void submit(Context context, final BaseFSRequest request, final BaseCallback callback) {
        request.setContext(context.getApplicationContext());
        request.setCallback(callback);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.execute(DataManager.this);
                } catch (Throwable tr) {
                    request.setException(tr);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseCallback.invoke(callback, request, request.getException());
                    }
                });
            }
        });
    }
}
