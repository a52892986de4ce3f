/*
 * Uploads a backup file to the backup service as a multipart form. The form carries the file, its
 * full MD5, a fixed note name and package, that package's installed version name and the device
 * MAC address. While the body is written, upload percentages are posted on the request's event bus
 * as BaseCallback.ProgressInfo objects. An unsuccessful response is thrown as an exception with
 * the HTTP message, which also skips deleting the local file. Otherwise the file is deleted when
 * deleteAfterUpload is true.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.Constant;
import com.vallezo.android.sdk.data.utils.ProgressRequestBody;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.DeviceUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.NetworkUtil;

import java.io.File;

import okhttp3.MultipartBody;

import retrofit2.Response;

public class UploadBackupFileRequest extends BaseCloudRequest {

    private String backupFilePath;
    /**
     * The constructor always assigns this, so the true initializer never takes effect.
     */
    private boolean deleteAfterUpload = true;

    public UploadBackupFileRequest(CloudManager parent, String path, boolean deleteAfterUpload) {
        super(parent);
        this.backupFilePath = path;
        this.deleteAfterUpload = deleteAfterUpload;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        final File file = new File(backupFilePath);
        // The checksum is computed over the whole file before the upload starts, so the file is
        // read once for the MD5 and again for the body.
        String fileMd5 = FileUtils.computeFullMD5Checksum(file);
        String name = Constant.NOTE_NAME;
        String packageName = Constant.NOTE_PACKAGE_NAME;
        String version = DeviceUtils.getPackageVersionName(getContext(), Constant.NOTE_PACKAGE_NAME);
        String mac = NetworkUtil.getMacAddress(getContext());

        ProgressRequestBody fileRequestBody = new ProgressRequestBody(file, "form-data",
                new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                BaseCallback.ProgressInfo progressInfo = new BaseCallback.ProgressInfo();
                progressInfo.progress = percentage;
                // Each update creates a new ProgressInfo, so every subscriber event carries its
                // own object.
                getEventBus().post(progressInfo);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
        MultipartBody.Part fileMd5Part = MultipartBody.Part.createFormData("md5", fileMd5);
        MultipartBody.Part namePart = MultipartBody.Part.createFormData("name", name);
        MultipartBody.Part packagePart = MultipartBody.Part.createFormData("package", packageName);
        MultipartBody.Part versionPart = MultipartBody.Part.createFormData("version", version);
        MultipartBody.Part macPart = MultipartBody.Part.createFormData("deviceMAC", mac);

        Response response = executeCall(ServiceFactory.getBackupService(parent.getCloudConf().getApiBase())
                .uploadBackupFile(body, namePart, packagePart, versionPart, fileMd5Part, macPart));

        if (response != null && !response.isSuccessful()) {
            throw new Exception(response.message());
        }

        if (deleteAfterUpload) {
            FileUtils.deleteFile(backupFilePath);
        }
    }
}
