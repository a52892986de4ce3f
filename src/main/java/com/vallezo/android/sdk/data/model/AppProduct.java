package com.vallezo.android.sdk.data.model;

/**
 * An application offered as a product.
 */
public class AppProduct extends Product {
    public String apkId;
    public String certMd5;
    public String type;
    public String packageName;
    public int versionName;
    public int versionCode;
    public int size;
}
