/*
 * Sends a device's bind data to an index service URL supplied by the caller, rather than to the
 * cloud configuration's API base, and records whether the server answered with a success status.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.BindServer;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class DeviceBindToIndexServiceRequest extends BaseCloudRequest {
    private BindServer bindServer;
    private boolean successful;
    private String indexServiceApi;

    public DeviceBindToIndexServiceRequest(CloudManager parent, String indexServiceApi, BindServer bindServer) {
        super(parent);
        this.indexServiceApi = indexServiceApi;
        setBindServer(bindServer);
    }

    public void setBindServer(BindServer bindServer) {
        this.bindServer = bindServer;
    }

    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // Only the HTTP status is kept and the response body is ignored. If executeCall throws,
        // the exception leaves execute and successful keeps its earlier value.
        Response response = RetrofitUtils.executeCall(ServiceFactory.getContentService(indexServiceApi).deviceBindToIndexService(bindServer));
        successful = response.isSuccessful();
    }

}
