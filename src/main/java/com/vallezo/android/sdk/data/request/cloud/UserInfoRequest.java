/*
 * Fetches the account for a session token from the account service. The token is supplied through
 * the chainable setToken before the request executes.
 */
package com.vallezo.android.sdk.data.request.cloud;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class UserInfoRequest extends BaseCloudRequest {

    private String token;
    private OnyxAccount onyxAccount;

    public UserInfoRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    public UserInfoRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Response<OnyxAccount> response = executeCall(ServiceFactory.getAccountService(parent.getCloudConf().getApiBase()).userInfo(token));
        // An unsuccessful response is thrown with the raw error body text, so callers see the
        // server's message and onyxAccount is not assigned.
        if (!response.isSuccessful()) {
            throw new Exception(response.errorBody().string());
        }
        onyxAccount = response.body();
    }

    @NonNull
    public OnyxAccount getOnyxAccount() {
        return onyxAccount;
    }
}
