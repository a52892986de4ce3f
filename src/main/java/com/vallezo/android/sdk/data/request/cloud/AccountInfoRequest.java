/*
 * Fetches the current account with the session token and hands it out through getAccount, with
 * that token copied onto it.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

/**
 * Get account Info
 */
public class AccountInfoRequest extends BaseCloudRequest {

    private OnyxAccount account;

    public AccountInfoRequest(CloudManager dataManager) {
        super(dataManager);
    }

    public OnyxAccount getAccount() {
        return account;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
        Response<OnyxAccount> response = executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase())
                .getAccountInfo(getAccountSessionToken()));
        if (response.isSuccessful()) {
            account = response.body();
            // Copies the token used for the call onto the result, so the account carries the
            // caller's session token whatever the body held.
            account.sessionToken = getAccountSessionToken();
        }
    }
}
