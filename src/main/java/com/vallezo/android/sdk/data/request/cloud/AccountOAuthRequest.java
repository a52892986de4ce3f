/*
 * Exchanges an OAuth token code for an account through the account service and hands it out
 * through getOnyxAccount.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class AccountOAuthRequest extends BaseCloudRequest {

    private String tokenCode;
    private OnyxAccount onyxAccount;

    public AccountOAuthRequest(CloudManager cloudManager, String tokenCode) {
        super(cloudManager);
        this.tokenCode = tokenCode;
    }

    public OnyxAccount getOnyxAccount() {
        return onyxAccount;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
        // A null or empty code ends execute before any network call and leaves onyxAccount null.
        // From the result alone, a caller cannot tell this case from an unsuccessful response.
        if (StringUtils.isNullOrEmpty(tokenCode)) {
            return;
        }
        Response<OnyxAccount> response = executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase())
                .getOAuthAccount(tokenCode));
        if (response.isSuccessful()) {
            // Unlike AccountInfoRequest, no session token is set on the returned account here.
            this.onyxAccount = response.body();
        }
    }
}
