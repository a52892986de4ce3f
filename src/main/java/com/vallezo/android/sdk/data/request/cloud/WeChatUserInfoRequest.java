/*
 * Requests WeChat user info for an access token and open id through the account service and keeps
 * the response body for getUserInfo.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.WeChatUserInfo;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class WeChatUserInfoRequest extends BaseCloudRequest {

    private String accessToken;
    private String openId;
    private WeChatUserInfo userInfo;

    public WeChatUserInfoRequest(CloudManager parent, String token, String openId) {
        super(parent);
        this.accessToken = token;
        this.openId = openId;
    }

    public WeChatUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Response<WeChatUserInfo> response = executeCall(ServiceFactory.getAccountService(parent.getCloudConf().getApiBase()).requestWeChatUserInfo(accessToken, openId));
        // An unsuccessful response does not throw here; userInfo simply stays null.
        if (response.isSuccessful()) {
            userInfo = response.body();
        }
    }
}
