/*
 * Exchanges a WeChat authorization code, together with the app id and secret, for a token
 * response. It calls the account service with the fixed grant type authorization_code.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.WeChatOauthResp;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class WeChatOauthRequest extends BaseCloudRequest {

    private final static String grantType = "authorization_code";

    public String appId;
    public String secretId;
    public String code;
    private WeChatOauthResp resp;

    public WeChatOauthRequest(CloudManager parent, String appId, String secretId, String code) {
        super(parent);
        this.appId = appId;
        this.secretId = secretId;
        this.code = code;
    }

    public WeChatOauthResp getResp() {
        return resp;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Response<WeChatOauthResp> response = executeCall(ServiceFactory.getAccountService(parent.getCloudConf().getApiBase()).requestWeChatToken(appId, secretId, code, grantType));
        // An unsuccessful response raises no error; resp stays null, so callers must check getResp
        // before using it.
        if (response.isSuccessful()) {
            resp = response.body();
        }
    }
}
