package com.vallezo.android.sdk.utils;

import com.vallezo.android.sdk.dataprovider.R;
import com.vallezo.android.sdk.device.EnvironmentUtil;

import java.io.File;

public class ExportUtils {

    /**
     * The absolute path of the notes folder: note_file_name under external storage.
     */
    public static String getNoteDir() {
        return new File(EnvironmentUtil.getExternalStorageDirectory(),
                ResManager.getString(R.string.note_file_name)).getAbsolutePath();
    }
}
