/*
 * Returns the primary shared-storage root as Environment reports it.
 */
package com.vallezo.android.sdk.device;

import android.os.Environment;

import java.io.File;

public class EnvironmentUtil {

    public static File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }
}
