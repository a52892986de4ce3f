/*
 * Sends the given account to the forgot-password endpoint; the response is not kept and the class
 * has no result getter.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

public class AccountForgotPwdRequest extends BaseCloudRequest {

    private OnyxAccount account;

    public AccountForgotPwdRequest(CloudManager dataManager, OnyxAccount account) {
        super(dataManager);
        this.account = account;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
        // No session token is passed here, unlike the avatar and account info requests.
        executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase())
                .forgotAccountPwd(account));
    }
}
