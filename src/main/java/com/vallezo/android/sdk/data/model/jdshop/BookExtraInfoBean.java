/*
 * Holds per-book purchase and download state, with the local file path doubling as the book's
 * identifier and as the test for whether the file is already on disk.
 */
package com.vallezo.android.sdk.data.model.jdshop;

import com.vallezo.android.sdk.utils.FileUtils;

import java.io.Serializable;

public class BookExtraInfoBean implements Serializable, Cloneable {
    public boolean isNetBookAlreadyBuy;

    public boolean isNetBookDownLoad;

    /**
     * This flag and canBuy start true, while the other boolean flags start false.
     */
    public boolean isWholeBookDownLoad = true;

    public boolean canBuy = true;

    public Object downLoadTaskTag;

    public String key;
    public String random;
    public long progress;
    public long totalSize;
    public int percentage;
    public String downloadUrl;
    public String localPath;
    public int downLoadState;

    public boolean bookAlreadyExist() {
        return FileUtils.fileExist(localPath);
    }

    @Override
    public BookExtraInfoBean clone() {
        BookExtraInfoBean net = null;
        try {
            // Object.clone copies fields shallowly, so the copy shares the same downLoadTaskTag
            // object with the original.
            net = (BookExtraInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            //won't happen
            net = new BookExtraInfoBean();
        }
        return net;
    }

    public String getIdString() {
        return localPath;
    }

}
