/*
 * Logs an account in with an email body against the account service and keeps the returned
 * account. setBody must be called before execute, or a null body is passed to loginWithEmail.
 */
package com.vallezo.android.sdk.data.request;

import android.support.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.EmailLoginBody;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class LoginWithEmailRequest extends BaseCloudRequest {

    private EmailLoginBody emailLoginBody;
    private OnyxAccount onyxAccount;

    public LoginWithEmailRequest(@Nullable CloudManager cloudManager) {
        super(cloudManager);
    }

    /**
     * Returns this so the body can be set in the same chain as construction, e.g. new
     * LoginWithEmailRequest(manager).setBody(body).
     */
    public LoginWithEmailRequest setBody(EmailLoginBody emailLoginBody) {
        this.emailLoginBody = emailLoginBody;
        return this;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
        Response<OnyxAccount> response = executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase())
                .loginWithEmail(emailLoginBody));
        // Unlike the sibling requests, which test isSuccessful themselves, this one reads the body
        // through the base class's getCheckedBody.
        onyxAccount = getCheckedBody(response);
    }

    /**
     * Null until execute has finished.
     */
    public OnyxAccount getOnyxAccount() {
        return onyxAccount;
    }
}
