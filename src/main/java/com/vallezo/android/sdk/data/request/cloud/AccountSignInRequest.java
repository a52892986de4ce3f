/*
 * Signs in with the given account and keeps the account the server returns, which getAccountSignIn
 * reads after execute.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class AccountSignInRequest extends BaseCloudRequest {

    private static final String TAG = AccountSignInRequest.class.getSimpleName();
    /**
     * Holds the server's reply apart from the account that was sent, so the input object is left
     * as it was.
     */
    private OnyxAccount accountSignIn;
    private OnyxAccount account;

    public AccountSignInRequest(CloudManager dataManager, OnyxAccount account) {
        super(dataManager);
        this.account = account;
    }

    public final OnyxAccount getAccountSignIn() {
        return accountSignIn;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
       Response<OnyxAccount> response = executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase()).signin(account));
       if (response.isSuccessful()) {
           // Stays null if the response is not successful. No session token is copied onto it,
           // unlike in AccountInfoRequest.
           accountSignIn = response.body();
       }
    }
}
