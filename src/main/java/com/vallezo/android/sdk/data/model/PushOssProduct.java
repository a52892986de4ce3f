/*
 * Builds the OSS variant of a pushed product from a full file name and a resource key.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.utils.FileUtils;

import java.io.Serializable;

public class PushOssProduct implements Serializable{
    public String type;
    public OssProduct data;

    /**
     * Replaces any earlier data object. The title copies the name, and resourceType and
     * resourceDisplayName come from other FileUtils calls on the same full file name.
     */
    public void setResourceData(String fullFileName, String resourceKey) {
        data = new OssProduct();
        data.name = FileUtils.getBaseName(fullFileName);
        data.title = data.name;
        data.resourceType = FileUtils.getFileExtension(fullFileName);
        data.resourceKey = resourceKey;
        data.resourceDisplayName = FileUtils.getFileName(fullFileName);
    }

    public static class OssProduct extends Product {
        public String resourceType;
        public String resourceDisplayName;
        public String resourceKey;
    }
}
