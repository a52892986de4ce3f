/*
 * Holds the settings and state of one file download: URL, target path, tag, state, task id and an
 * MD5 flag, each with a getter and setter. execute does nothing, so the object acts only as a
 * holder whose fields other code reads and writes.
 */
package com.vallezo.android.sdk.data.request.cloud;

import android.support.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;

public class CloudFileDownloadRequest extends BaseCloudRequest {

    private Object tag;
    private String path;
    private String url;
    /**
     * An int whose values come from callers of setState; it starts at 0.
     */
    private int state;
    private boolean md5Valid;
    /**
     * Stays 0 until setTaskId is called.
     */
    private int taskId = 0;

    public CloudFileDownloadRequest(@Nullable CloudManager cloudManager, String url, String path, Object tag) {
        // The cloudManager argument is not passed on; super always receives null.
        super(null);
        this.path = path;
        this.url = url;
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public boolean isMd5Valid() {
        return md5Valid;
    }

    public void setMd5Valid(boolean valid) {
        this.md5Valid = valid;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {

    }

}
