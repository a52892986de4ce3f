/*
 * Registers the given account with the account service and keeps the server's reply for
 * getAccountSignUp.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class AccountSignUpRequest extends BaseCloudRequest {

    private static final String TAG = AccountSignUpRequest.class.getSimpleName();
    /**
     * The server's reply, kept separate from account, the data that was sent; null until an
     * execute whose response is successful.
     */
    private OnyxAccount accountSignUp;
    private OnyxAccount account;

    public AccountSignUpRequest(CloudManager dataManager, OnyxAccount account) {
        super(dataManager);
        this.account = account;
    }

    public final OnyxAccount getAccountSignUp() {
        return accountSignUp;
    }
    @Override
    public void execute(CloudManager dataManager) throws Exception {

       // The signup call carries only the account, with no session token; accountSignUp stays null
       // if the response is not successful.
       Response<OnyxAccount> response = executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase()).signup(account));
       if (response.isSuccessful()) {
           accountSignUp = response.body();
       }
    }
}
