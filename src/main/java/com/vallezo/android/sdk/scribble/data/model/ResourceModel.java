/*
 * Describes one stored file by a unique id, timestamps, a local path, a remote URL and a type
 * code. Its two checks answer from the fields alone. isImageResource compares type with
 * TYPE_IMAGE. isLocalExist asks FileUtils whether localPath names a file, so its answer reflects
 * the disk at the moment of the call.
 */
package com.vallezo.android.sdk.scribble.data.model;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.vallezo.android.sdk.scribble.data.NewShapeDatabase;
import com.vallezo.android.sdk.utils.FileUtils;

import java.util.Date;

/**
 * A file a shape uses (an image for ImageShape), named by NewShapeModel.resourceId. Kept in
 * NewShapeDatabase beside the shapes; the fields are the columns of ResourceModel_Table.
 */
@Table(database = NewShapeDatabase.class)
public class ResourceModel extends BaseModel {
    /**
     * Type code 0. An int field starts at zero, so a new model counts as an image until setType
     * gives another code.
     */
    public static final int TYPE_IMAGE = 0;

    String uniqueId;
    Date createdAt;
    Date updatedAt;
    /**
     * Public, unlike the other fields, so it can be written without going through the setter.
     */
    public String localPath;
    String ossUrl;
    int type;

    public ResourceModel() {
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isImageResource() {
        return type == TYPE_IMAGE;
    }

    public boolean isLocalExist() {
        return FileUtils.fileExist(localPath);
    }
}
