package com.vallezo.android.sdk.data.model;

import java.util.Date;

/**
 * A download task and where its file went.
 */
public class DownloadTask extends BaseData {
    public int taskId;
    public String name;
    public String url;
    public String path;
    public Date finishedAt;
}
