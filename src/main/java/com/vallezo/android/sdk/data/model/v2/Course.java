package com.vallezo.android.sdk.data.model.v2;

/**
 * A course of the signed-in user, with the URL of its picture.
 */
public class Course {
    public String name;
    public String cfaFileUrl;
}
