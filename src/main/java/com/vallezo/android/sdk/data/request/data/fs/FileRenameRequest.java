/*
 * Renames a file within its own directory and, if that works, asks the device to refresh its MTP
 * database for the new path and then the old one. setOldFilePath must be called before execute.
 * execute stores the outcome in success and keeps the resolved File objects for the getters.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;

public class FileRenameRequest extends BaseFSRequest {
    private String newFileName;
    private boolean success;
    private String oldFilePath;
    private File oldFile;
    private File newFile;

    public FileRenameRequest(DataManager dataManager, String newFileName) {
        super(dataManager);
        this.newFileName = newFileName;
    }

    public FileRenameRequest setOldFilePath(String oldFilePath) {
        this.oldFilePath = oldFilePath;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public File getOldFile() {
        return oldFile;
    }

    public File getNewFile() {
        return newFile;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        success = rename();
        if (success) {
            updateMtpDatabase();
        }
    }

    /**
     * Fails without touching the disk when either name is null or empty, and then oldFile and
     * newFile stay unset. An existing target is refused, so no file is ever overwritten.
     */
    private boolean rename() {
        if (StringUtils.isNullOrEmpty(oldFilePath)) {
            return false;
        }
        if (StringUtils.isNullOrEmpty(newFileName)) {
            return false;
        }
        oldFile = new File(oldFilePath);
        newFile = new File(oldFile.getParentFile(), newFileName);
        if (newFile.exists()) {
            return false;
        }
        return oldFile.renameTo(newFile);
    }

    private void updateMtpDatabase() {
        Device.currentDevice().updateMtpDb(getContext(), newFile);
        Device.currentDevice().updateMtpDb(getContext(), oldFile);
    }
}
