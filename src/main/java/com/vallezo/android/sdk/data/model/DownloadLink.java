package com.vallezo.android.sdk.data.model;

/**
 * A download link of a product, stored in the DownloadsHistory table.
 */
public class DownloadLink extends BaseData {
    public String ext;
    public String provider;
    public String url;
    public String md5;
    public long expires;
}
