package com.vallezo.android.sdk.data.model;

import java.util.List;

/**
 * A store category; children are kept as JSON.
 */
public class Category extends BaseData {
    public String name;
    public String value;
    public String parentGuid;
    public long count;
    public List<Category> children;
}
