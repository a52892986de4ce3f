/*
 * Signs the current session out with its token and records in result whether the response was
 * successful.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

public class AccountSignOutRequest extends BaseCloudRequest {

    /**
     * False until execute runs. It stays false if executeCall throws, since the assignment happens
     * only after the call returns.
     */
    private boolean result = false;

    public AccountSignOutRequest(CloudManager dataManager) {
        super(dataManager);
    }

    public boolean getResult() {
        return result;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
        result = executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase())
                .signout(getAccountSessionToken())).isSuccessful();
    }
}
