package com.vallezo.android.sdk.data.model;

/**
 * A dictionary offered as a product.
 */
public class Dictionary extends Product {
    public String md5;
    public String sourceLanguage;
    public String targetLanguage;
}
