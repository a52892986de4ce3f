/*
 * Decides which content server the device should use. It first reads the cached IndexService JSON
 * from the system config provider. Unless limited to local data, it then asks the admin index
 * service for the entry keyed by this device's MAC. When that entry differs from the cache, it
 * replaces the cache, clears the session token and flags the change. Finally, the resulting
 * server's host and API base become the cloud configuration. Call setLocalLoadRetryCount and
 * setOnlyLoadFromLocal before execute for them to take effect.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import android.content.Context;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.common.ContentException;
import com.vallezo.android.sdk.data.model.v2.IndexService;
import com.vallezo.android.sdk.data.provider.SystemConfigProvider;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.CloudConf;
import com.vallezo.android.sdk.data.utils.JSONObjectParseUtils;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.TestUtils;

import retrofit2.Response;

public class GetAdminInfoFromIndexServiceRequest extends BaseCloudRequest {

    private static final String SYS_CONTENT_SERVER_INFO = "sys.content_server_info";

    private IndexService indexService;
    /**
     * Number of reads of the local cache. setLocalLoadRetryCount rejects values below one, so at
     * least one read always happens.
     */
    private int localLoadRetryCount = 1;
    private boolean onlyLoadFromLocal;
    private boolean indexServiceHasChanged = false;
    private IndexService resultIndexService;
    private volatile String apiBase;

    public GetAdminInfoFromIndexServiceRequest(CloudManager cloudManager, String apiBase, IndexService indexService) {
        super(cloudManager);
        this.indexService = indexService;
        this.apiBase = apiBase;
    }

    public IndexService getResultIndexService() {
        return resultIndexService;
    }

    public boolean isIndexServiceHasChanged() {
        return indexServiceHasChanged;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        resultIndexService = loadIndexServiceWithRetry(getContext(), localLoadRetryCount);
        if (onlyLoadFromLocal) {
            return;
        }
        IndexService newIndexService = fetchAdminIndexService(parent);
        // A null fetch, from a failure or a non-success status, keeps the cached value. equals
        // decides whether a differing server rewrites the cache.
        if (newIndexService != null && !newIndexService.equals(resultIndexService)) {
            updateIndexService(parent, newIndexService);
        }
        // When the cache was cleared or holds no server, the existing cloud configuration is left
        // untouched.
        if (resultIndexService != null && resultIndexService.server != null) {
            parent.setAllCloudConf(CloudConf.create(resultIndexService.server.getServerHost(), resultIndexService.server.getApiBase(), "oss"));
        }
    }

    private void updateIndexService(CloudManager parent, IndexService newIndexService) {
        resultIndexService = newIndexService;
        indexServiceHasChanged = true;
        // Clearing the token means the next login has to obtain a fresh one against the newly
        // chosen server.
        parent.setToken(null);
        saveLocalIndexService(getContext(), resultIndexService);
    }

    private IndexService loadIndexServiceWithRetry(final Context context, int retryCount) {
        IndexService indexService = null;
        for (int index = 0; index < retryCount; index++) {
            indexService = loadLocalIndexService(context);
            if (indexService != null) {
                break;
            }
            // With the default count of 1 the loop reads once and never sleeps. With 3 and an
            // empty cache, it makes three reads and three 300 ms pauses, one of them after the
            // last attempt.
            if (retryCount > 1) {
                TestUtils.sleep(300);
            }
        }
        return indexService;
    }

    private IndexService loadLocalIndexService(final Context context) {
        String value = SystemConfigProvider.getStringValue(context, SYS_CONTENT_SERVER_INFO);
        return JSONObjectParseUtils.parseObject(value, IndexService.class);
    }

    private IndexService fetchAdminIndexService(CloudManager parent) throws Exception {
        IndexService indexService = null;
        try {
            Response<IndexService> response = RetrofitUtils.executeCall(ServiceFactory.getContentService(apiBase).getAdminIndexService(this.indexService.mac));
            if (response.isSuccessful()) {
                indexService = response.body();
            }
        } catch (Exception e) {
            // Other exceptions are dropped and null is returned, so the cached entry survives a
            // plain network failure.
            if (ContentException.isCloudException(e)) {
                handleCloudException(parent, (ContentException)e);
            }
        }
        return indexService;
    }

    private void handleCloudException(CloudManager parent, ContentException exception) {
        exception.printStackTrace();
        if (exception.isCloudNotFound()) {
            // On a not-found answer, the cache is overwritten with the JSON of null and
            // resultIndexService becomes null. fetch then returns null, so execute changes neither
            // the cache nor the cloud configuration again.
            updateIndexService(parent, (IndexService)null);
        }
    }

    private void saveLocalIndexService(final Context context, final IndexService indexService) {
        String value = JSONObjectParseUtils.toJson(indexService);
        SystemConfigProvider.setStringValue(context, SYS_CONTENT_SERVER_INFO, value);
    }

    public void setLocalLoadRetryCount(int count) {
        if (count <= 0) {
            return;
        }
        localLoadRetryCount = count;
    }

    public void setOnlyLoadFromLocal(boolean onlyLocal) {
        onlyLoadFromLocal = onlyLocal;
    }
}
