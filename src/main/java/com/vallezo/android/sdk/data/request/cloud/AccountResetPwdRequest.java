/*
 * Resets an account password by posting a token and a new password as a two-entry map; no response
 * is kept.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

public class AccountResetPwdRequest extends BaseCloudRequest {

    private Map<String, String> params;

    public AccountResetPwdRequest(CloudManager dataManager, String token, String pwd) {
        super(dataManager);
        // The map is built once here, so its keys are fixed as "token" and "password" and its
        // values cannot change after construction. Null arguments are stored as null values.
        params = new HashMap<>();
        params.put("token", token);
        params.put("password", pwd);
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
        executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase()).resetAccountPwd(params));
    }
}
