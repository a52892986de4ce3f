/*
 * Public-field bean for a comment on a product; the int counts and the rating default to 0 and are
 * never range-checked here.
 */
package com.vallezo.android.sdk.data.model;

/**
 * A comment on a product.
 */
public class Comment extends BaseData {
    public String productId;
    public String content;
    public String title;
    public String commentatorName;
    public String commentatorAvatarUrl;
    public String commentatorEmail;
    public String commentatorId;
    public int downCount;
    public int upCount;
    public int rating;
}
