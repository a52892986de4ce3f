package com.vallezo.android.sdk.data.model;

/**
 * An app's version: sent with the installed version, answered with the newer one to download.
 */
public class ApplicationUpdate {
    public String packageName;
    public int versionCode;
    public String versionName;
    public String downloadUrl;
}
