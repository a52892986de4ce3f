package com.minobex.blepenlib.callback;

/**
 * The answer of a firmware version check: code 1 with the download URL when a new version is out,
 * 0 when the pen is up to date, 400 when the server could not be asked.
 */
public interface BleCheckVersionCallback {

    void onCheckVersion(int code, String url, String msg);
}
