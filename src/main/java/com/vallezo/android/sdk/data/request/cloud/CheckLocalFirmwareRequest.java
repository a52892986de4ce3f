/*
 * Scans candidate paths in order for a local firmware file, recording whether any exists and which
 * is the first usable one. If the device requires update-model verification, a file counts only if
 * OTAUtil accepts it; otherwise the first existing file wins.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.OTAUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * check local firmware request
 */
public class CheckLocalFirmwareRequest extends BaseCloudRequest {

    private List<String> paths = new ArrayList<>();
    private String firmwarePath = null;
    /**
     * Becomes true once any listed file exists, even if none passes verification, so it can be
     * true while firmwarePath is null.
     */
    private boolean firmwareExist = false;

    public CheckLocalFirmwareRequest(CloudManager cloudManager, List<String> pathList) {
        super(cloudManager);
        // Replaces the default empty list; a null pathList makes execute throw when it iterates.
        paths = pathList;
    }

    public String getFirmwarePath() {
        return firmwarePath;
    }

    @Override
    public void execute(CloudManager dataManager) throws Exception {

        for (String path : paths) {
            if (!FileUtils.fileExist(path)) {
                continue;
            }
            firmwareExist = true;
            // Cleared so that a file failing verification leaves no path. E.g. with paths [a, b],
            // a present but invalid and b missing, execute ends with firmwareExist true and
            // firmwarePath null.
            firmwarePath = null;
            if (Device.currentDevice.shouldVerifyUpdateModel()) {
                if (OTAUtil.checkLocalUpdateZipLegality(path)) {
                    firmwarePath = path;
                    break;
                }
            } else {
                firmwarePath = path;
                break;
            }
        }
    }

    public boolean isFirmwareExist() {
        return firmwareExist;
    }
}
