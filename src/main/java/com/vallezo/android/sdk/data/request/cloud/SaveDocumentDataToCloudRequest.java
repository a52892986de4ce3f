/*
 * Uploads a local database file to the sync service as a multipart form holding the file, its MD5
 * and the cloud document id. Failure is reported only through getErrorMessage. execute checks in
 * turn that the file exists, Wi-Fi is connected, and the MD5 and document id are non-empty. At the
 * first failed check it sets a localized message and returns. Otherwise it adds a bearer
 * authorization header for the API base and makes the call, and errorMessage stays null on
 * success.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.dataprovider.R;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

public class SaveDocumentDataToCloudRequest extends BaseCloudRequest {

    private String cloudDocId;

    private String fileMd5;

    private String uploadDbPath;

    private String errorMessage;

    private String token;

    private android.content.Context context;

    public SaveDocumentDataToCloudRequest(CloudManager parent, String dbPath, android.content.Context context, String md5, String docId, String accessToken) {
        super(parent);
        this.uploadDbPath = dbPath;
        this.context = context;
        this.fileMd5 = md5;
        this.cloudDocId = docId;
        this.token = accessToken;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // All checks run before any header change or network traffic, so a rejected request leaves
        // the ServiceFactory headers as they were.
        if (!FileUtils.fileExist(uploadDbPath)) {
            errorMessage = getContext().getString(R.string.no_find_upload_database_file);
            return;
        }
        if (!NetworkUtil.isWiFiConnected(context)) {
            errorMessage = getContext().getString(R.string.network_not_connected);
            return;
        }
        if (StringUtils.isNullOrEmpty(fileMd5)) {
            errorMessage = getContext().getString(R.string.empty_md5);
            return;
        }
        if (StringUtils.isNullOrEmpty(cloudDocId)) {
            errorMessage = getContext().getString(R.string.empty_cloud_documentId);
            return;
        }

        // The header is added before the service call is built below; a blank token means this
        // request adds no header at all.
        applyAuthHeader(parent);

        File file = new File(uploadDbPath);
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
        MultipartBody.Part fileMd5Part = MultipartBody.Part.createFormData("md5", fileMd5);
        MultipartBody.Part docId = MultipartBody.Part.createFormData("docId", cloudDocId);
        // A non-successful response leaves the HTTP reason phrase as the error, for example
        // "Unauthorized".
        try {
            Response response = executeCall(ServiceFactory
                    .getSyncService(parent.getCloudConf().getApiBase()).pushReaderData(body, fileMd5Part, docId));
            if (!response.isSuccessful()) {
                errorMessage = response.message();
            }
        } catch (Exception exception) {
            // Any exception while making the call, including one thrown by executeCall, is
            // reported with a generic localized message instead of being rethrown.
            errorMessage = getContext().getString(R.string.network_request_exception);
            exception.printStackTrace();
        }
    }

    private void applyAuthHeader(CloudManager parent) {
        if (StringUtils.isNotBlank(token)) {
            ServiceFactory.addRetrofitTokenHeader(parent.getCloudConf().getApiBase(), "authorization", "Bearer " + token);
        }
    }
}
