/*
 * Uploads a local image file as the account avatar in a multipart request sent with the session
 * token, and keeps the avatar URL from the returned account. avatarUrl stays null if the response
 * is not successful.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Upload account avatar
 */
public class AccountAvatarUploadRequest extends BaseCloudRequest {

    private String avatarUrl;
    private File file;

    public AccountAvatarUploadRequest(CloudManager dataManager, File file) {
        super(dataManager);
        this.file = file;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {
        // create multipart part for the image file
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);

        Response<OnyxAccount> response = executeCall(ServiceFactory.getAccountService(dataManager.getCloudConf().getApiBase())
                .uploadAvatar(body, getAccountSessionToken()));
        if (response.isSuccessful()) {
            // Only avatarUrl is kept from the returned account; the rest of the body is dropped.
            avatarUrl = response.body().avatarUrl;
        }
    }
}
