/*
 * Shares a cloud document with another account's user id through the share service, using a bearer
 * token header when the token is not blank. The no-argument execute takes its context and manager
 * from getContext and getCloudManager. Failures are reported through getErrorMessage: no Wi-Fi,
 * the message of an unsuccessful HTTP response, or an exception's message.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.dataprovider.R;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class ShareDocumentRequest extends BaseCloudRequest {

    private String docId;

    private String userId;

    private String errorMessage;

    private String token;

    public ShareDocumentRequest(CloudManager parent, String accessToken, String documentId, String shareAccountUserId) {
        super(parent);
        this.token = accessToken;
        this.docId = documentId;
        this.userId = shareAccountUserId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void execute() throws Exception {
        if (!NetworkUtil.isWiFiConnected(getContext())) {
            errorMessage = getContext().getString(R.string.network_not_connected);
            return;
        }

        // Runs before the service call so the bearer header is already in place for it; a blank
        // token leaves the headers unchanged.
        applyAuthHeader(getCloudManager());

        Response response = null;
        try {
            response = executeCall(ServiceFactory.getShareService(getCloudManager().getCloudConf().getApiBase()).
                    shareDocument(docId, userId));
            if (!response.isSuccessful()) {
                errorMessage = response.message();
            }
        } catch (Exception exception) {
            // If executeCall itself threw, response is still null and the message comes from the
            // exception's cause, or from the exception itself when it has no cause.
            errorMessage = response != null ? response.message()
                    : (exception.getCause() != null ? exception.getCause() : exception).getMessage();
            exception.printStackTrace();
        }
    }

    private void applyAuthHeader(CloudManager parent) {
        // isNotBlank keeps an empty or whitespace-only token from producing a bare "Bearer "
        // header.
        if (StringUtils.isNotBlank(token)) {
            ServiceFactory.addRetrofitTokenHeader(parent.getCloudConf().getApiBase(), "authorization", "Bearer " + token);
        }
    }
}
