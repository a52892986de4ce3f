/*
 * Asks the account service for an OAuth code, sending a third-party platform name and that
 * platform's account data, and keeps the raw response text as the code.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.OAuthAccountData;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AccountGetOAuthCodeRequest extends BaseCloudRequest {
    private OAuthAccountData oauthAccountData;
    private String oauthCode;
    private String thirdPlatform;

    /**
     * thirdPlatform goes to requestOnyxOauthCode as its own argument, beside the data object.
     */
    public AccountGetOAuthCodeRequest(CloudManager cloudManager, String thirdPlatform, OAuthAccountData oauthAccountData) {
        super(cloudManager);
        this.thirdPlatform = thirdPlatform;
        this.oauthAccountData = oauthAccountData;
    }

    public String getOauthCode() {
        return oauthCode;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
        Response<ResponseBody> response = executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase())
                .requestOnyxOauthCode(thirdPlatform, oauthAccountData));
        if (response.isSuccessful()) {
            // The body is read as plain text with string(), not parsed, so the code is the whole
            // response body as is. oauthCode stays null when the response is unsuccessful.
            oauthCode = response.body().string();
        }
    }
}
