package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.common.request.BaseRequest;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.common.ContentException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A request to the cloud, run by a CloudManager (execute(CloudManager)). The manager given to the
 * constructor, which may be null, gives the session token and the event bus.
 */
public abstract class BaseCloudRequest extends BaseRequest {

    private final CloudManager cloudManager;

    public BaseCloudRequest(CloudManager cloudManager) {
        this.cloudManager = cloudManager;
    }

    public CloudManager getCloudManager() {
        return cloudManager;
    }

    /**
     * What the manager runs; by default the request's execute().
     */
    public void execute(CloudManager parent) throws Exception {
        execute();
    }

    public void execute() throws Exception {
    }

    public String getAccountSessionToken() {
        return cloudManager == null ? null : cloudManager.getToken();
    }

    public EventBus getEventBus() {
        return cloudManager == null ? EventBus.getDefault() : cloudManager.getEventBus();
    }

    /**
     * Whether cloud results are also stored in the local database.
     */
    public boolean isSaveToLocal() {
        return true;
    }

    /**
     * Runs the call and returns its response, 2xx or not; a call that fails to run throws a
     * ContentException whose cause is the failure.
     */
    protected <T> Response<T> executeCall(Call<T> call) throws Exception {
        try {
            return call.execute();
        } catch (Exception e) {
            throw new ContentException(e);
        }
    }

    /**
     * The body of a 2xx response, else null.
     */
    protected <T> T getCheckedBody(Response<T> response) {
        return response.isSuccessful() ? response.body() : null;
    }
}
