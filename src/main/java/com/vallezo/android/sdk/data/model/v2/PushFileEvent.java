/*
 * Plain holder of a pushed file's URL, name, type, local path and md5.
 */
package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.BaseData;

/**
 * A pushed file.
 */
public class PushFileEvent extends BaseData {
    public String url;
    public String name;
    public String type;
    public String filePath;
    public String md5;
}
