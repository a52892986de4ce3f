/*
 * Asks the content service at the current cloud configuration's API base for the group user record
 * tied to a MAC address, and keeps the record for callers to read once execute has run.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.GroupUserInfo;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

/**
 * 通过设备mac获取与之绑定的用户信息
 */
public class CloudUserInfoByMacRequest extends BaseCloudRequest {
    private String mac;
    private GroupUserInfo groupUserInfo;

    public CloudUserInfoByMacRequest(CloudManager parent, String mac) {
        super(parent);
        this.mac = mac;
    }

    public GroupUserInfo getGroupUserInfo() {
        return groupUserInfo;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Response<GroupUserInfo> response = RetrofitUtils.executeCall(ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).getGroupUserInfo(mac));
        // A response that is not successful leaves groupUserInfo as it was, which is null on a
        // fresh request, so callers must check for null.
        if (response.isSuccessful()) {
            groupUserInfo = response.body();
        }
    }
}
