/*
 * Deletes the screen saver image at the path given by setScreenSaverPath, then broadcasts
 * update_standby_pic. isResetSuccessful reports whether the file is gone.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import android.content.Intent;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;

public class ResetScreenSaverRequest extends BaseFSRequest {
    private String screenSaverPath;
    private boolean resetSuccessful;

    public ResetScreenSaverRequest(DataManager dataManager) {
        super(dataManager);
    }

    public void setScreenSaverPath(String screenSaverPath) {
        this.screenSaverPath = screenSaverPath;
    }

    public boolean isResetSuccessful() {
        return resetSuccessful;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        resetScreenSaver();
    }

    private void resetScreenSaver() {
        File file = new File(screenSaverPath);
        // A file that is already absent counts as success, as does a successful delete. The
        // broadcast below is sent either way. The path must be set first, since new File with a
        // null path throws.
        if (!file.exists() || FileUtils.deleteFile(file, true)) {
            resetSuccessful = true;
        } else {
            resetSuccessful = false;
        }
        Intent intent = new Intent("update_standby_pic");
        getContext().sendBroadcast(intent);
    }
}
