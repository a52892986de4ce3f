/*
 * Sends changed account fields with the session token, and on success replaces the held account
 * with the server's copy.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

/**
 * Update account Info
 */
public class AccountUpdateRequest extends BaseCloudRequest {

    /**
     * Holds the input before execute and the server's copy after a successful one. After a failed
     * response, getUpdateAccount still returns the input.
     */
    private OnyxAccount updateAccount;

    public AccountUpdateRequest(CloudManager dataManager, OnyxAccount updateAccount) {
        super(dataManager);
        this.updateAccount = updateAccount;
    }

    public OnyxAccount getUpdateAccount() {
        return updateAccount;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
        // A null or empty email stops execute with an exception before any request is made; a null
        // updateAccount throws NullPointerException here instead.
        if (StringUtils.isNullOrEmpty(updateAccount.email)) {
            throw new Exception("email is blank");
        }

        Response<OnyxAccount> response = executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase())
                .updateAccountInfo(updateAccount, getAccountSessionToken()));
        if (response.isSuccessful()) {
            this.updateAccount = response.body();
            // Puts the caller's session token on the server's copy, as AccountInfoRequest does.
            updateAccount.sessionToken = getAccountSessionToken();
        }
    }
}
