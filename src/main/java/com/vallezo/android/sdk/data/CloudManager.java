package com.vallezo.android.sdk.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.CloudConf;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs cloud requests one after another on its own thread and calls each request's callback on the
 * main looper. Holds the cloud configuration, the session token and the event bus the requests use.
 */
public class CloudManager {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EventBus eventBus = new EventBus();
    private volatile CloudConf cloudConf;
    private volatile String token;

    public CloudManager(CloudConf cloudConf) {
        this.cloudConf = cloudConf;
    }

    public CloudConf getCloudConf() {
        return cloudConf;
    }

    public void setAllCloudConf(CloudConf cloudConf) {
        this.cloudConf = cloudConf;
    }

    /**
     * The account session token sent with the account calls; the v2 login stores its token here
     * too.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Runs request.execute(this) in the background; callback.done gets the exception it threw, or
     * null.
     */
    public void submit(Context context, final BaseCloudRequest request, final BaseCallback callback) {
        request.setContext(context.getApplicationContext());
        request.setCallback(callback);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.execute(CloudManager.this);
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
