/*
 * Posts the given activation token to the account service; the response is not kept, and there is
 * no result getter.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

public class AccountPostActivateRequest extends BaseCloudRequest {

    private String token;

    /**
     * The token is stored as given; execute does not check it for null or empty.
     */
    public AccountPostActivateRequest(CloudManager cloudManager, String token) {
        super(cloudManager);
        this.token = token;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
        executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase()).postActivateAccount(token));
    }
}
