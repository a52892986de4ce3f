/*
 * Queries the OTA service for application updates, either from one product query or from a list of
 * known applications, and keeps the returned list. Each constructor sets only one of query and
 * queryList. createCall picks the endpoint by which one is set and serializes it to a JSON string
 * with fastjson.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.ApplicationUpdate;
import com.vallezo.android.sdk.data.model.ProductQuery;
import com.vallezo.android.sdk.data.v1.OnyxOTAService;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Get application Update Info
 */
public class ApplicationUpdateRequest extends BaseCloudRequest {

    private ProductQuery query;
    private List<ApplicationUpdate> applicationUpdateList;
    /**
     * Set only by the list constructor; whether it is empty decides the endpoint.
     */
    private List<ApplicationUpdate> queryList;

    public ApplicationUpdateRequest(CloudManager cloudManager, ProductQuery query) {
        super(cloudManager);
        this.query = query;
    }

    public ApplicationUpdateRequest(CloudManager cloudManager, List<ApplicationUpdate> queryList) {
        super(cloudManager);
        this.queryList = queryList;
    }

    public List<ApplicationUpdate> getApplicationUpdateList() {
        return applicationUpdateList;
    }

    /**
     * Returns the first update, or null if there is none.
     */
    public ApplicationUpdate getApplicationUpdate() {
        // Gives index 0 of the result, e.g. the first of three updates. Returns null before
        // execute, after an unsuccessful response, or for an empty list.
        return CollectionUtils.isNullOrEmpty(applicationUpdateList) ? null : applicationUpdateList.get(0);
    }

    /**
     * Returns the same list as getApplicationUpdateList.
     */
    public List<ApplicationUpdate> getUpdateList() {
        return applicationUpdateList;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
        Response<List<ApplicationUpdate>> response = executeCall(createCall(ServiceFactory.getOTAService(dataManager.getCloudConf().getApiBase())));
        if (response.isSuccessful()) {
            // Stays null if the response is unsuccessful.
            applicationUpdateList = response.body();
        }
    }

    /**
     * A null or empty queryList falls back to getAllUpdateAppInfoList with query. So the list
     * constructor given an empty list sends the JSON of a null query, which fastjson writes as
     * null.
     */
    private Call<List<ApplicationUpdate>> createCall(OnyxOTAService service) {
        if (CollectionUtils.isNullOrEmpty(queryList)) {
            return service.getAllUpdateAppInfoList(JSON.toJSONString(query));
        }
        return service.getUpdateAppInfoList(JSON.toJSONString(queryList));
    }

}
