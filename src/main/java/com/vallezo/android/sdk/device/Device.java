package com.vallezo.android.sdk.device;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * What the SDK does differently on each device. This one is a plain Android device: its update
 * packages need no model check, and its MTP view follows the media store, which the media scanner
 * updates.
 */
public class Device {

    /**
     * The device the SDK runs on; read as the field or through currentDevice().
     */
    public static Device currentDevice = new Device();

    public static Device currentDevice() {
        return currentDevice;
    }

    public boolean shouldVerifyUpdateModel() {
        return false;
    }

    public void updateMtpDb(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
