/*
 * Computes the full MD5 checksum of the file at the given path. getMd5 returns null until execute
 * has run.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;

public class GetFileMd5Request extends BaseFSRequest {

    private String md5;
    private String filePath;

    public GetFileMd5Request(DataManager dataManager, String filePath) {
        super(dataManager);
        this.filePath = filePath;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        md5 = FileUtils.computeFullMD5Checksum(new File(filePath));
    }

    public String getMd5() {
        return md5;
    }
}
