/*
 * Logs in with a stored auth account. It exchanges the account for a token, stores the token on
 * the CloudManager, and registers a Bearer authorization header for the API base. It then fetches
 * the account profile using that header. A null auth account, an empty token or an unsuccessful
 * response leaves neoAccount null, and exceptions from executeCall propagate out of execute.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.AuthToken;
import com.vallezo.android.sdk.data.model.v2.BaseAuthAccount;
import com.vallezo.android.sdk.data.model.v2.NeoAccountBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LoginByAdminRequest extends BaseCloudRequest {
    private NeoAccountBase neoAccount;
    private BaseAuthAccount authAccount;

    public LoginByAdminRequest(final CloudManager parent, final BaseAuthAccount authAccount) {
        super(parent);
        this.authAccount = authAccount;
    }

    public NeoAccountBase getNeoAccount() {
        return neoAccount;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        neoAccount = loadAccount(getContext(), parent);
    }

    private NeoAccountBase loadAccount(final Context context, final CloudManager parent) throws Exception {
        AuthToken authToken = fetchAuthToken(context, parent);
        // The profile request relies on the header that fetchAuthToken registers, so an absent or
        // empty token ends the login here with null.
        if (authToken == null || StringUtils.isNullOrEmpty(authToken.token)) {
            return null;
        }
        return fetchAccount(parent, authToken);
    }

    private NeoAccountBase fetchAccount(final CloudManager parent, final AuthToken authToken) throws Exception {
        NeoAccountBase neoAccount = null;
        final Response<ResponseBody> response = executeCall(ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).getAccount());
        if (response.isSuccessful()) {
            // The body is read as a raw string and parsed with fastjson instead of being converted
            // by Retrofit. The token and its expiry are copied onto the parsed account before
            // parseName runs.
            neoAccount = JSON.parseObject(response.body().string(), NeoAccountBase.class);
            if (authToken != null) {
                neoAccount.setAuthToken(authToken.token, authToken.expires_in);
            }
            NeoAccountBase.parseName(neoAccount);
        }
        return neoAccount;
    }

    private AuthToken fetchAuthToken(final Context context, final CloudManager parent) throws Exception {
        if (authAccount == null) {
            return null;
        }
        AuthToken authToken = null;
        final Response<AuthToken> response = executeCall(ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).getAccountToken(authAccount));
        if (response.isSuccessful()) {
            authToken = response.body();
            // The token must be stored on parent first, because applyTokenHeader reads it back
            // through getToken.
            parent.setToken(authToken.token);
            applyTokenHeader(parent);
        }
        return authToken;
    }

    private void applyTokenHeader(CloudManager parent) {
        if (StringUtils.isNotBlank(parent.getToken())) {
            // A blank token adds no header, so a later getAccount call would go out without
            // authorization.
            ServiceFactory.addRetrofitTokenHeader(parent.getCloudConf().getApiBase(), "authorization", "Bearer " + parent.getToken());
        }
    }

}
