/*
 * Asks the content service to start verification for one phone number and keeps the parsed reply,
 * so callers run execute and then read getVerifyResult.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.VerifyResult;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.JSONObjectParseUtils;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class PhoneVerifyRequest extends BaseCloudRequest {

    private String phone;
    private VerifyResult verifyResult;

    public PhoneVerifyRequest(CloudManager cloudManager, String phone) {
        super(cloudManager);
        this.phone = phone;
    }

    public VerifyResult getVerifyResult() {
        return verifyResult;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // The API base comes from the parent's cloud configuration at execute time, not from the
        // manager passed to the constructor.
        Response<ResponseBody> response = RetrofitUtils.executeCall(ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).applyPhoneVerify(phone));
        // On an unsuccessful response verifyResult is left as it was, so it stays null unless an
        // earlier run filled it.
        if (response.isSuccessful()) {
            verifyResult = JSONObjectParseUtils.parseObject(response.body().string(), VerifyResult.class);
        }
    }
}
