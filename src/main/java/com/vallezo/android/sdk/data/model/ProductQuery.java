package com.vallezo.android.sdk.data.model;

/**
 * Asks for the latest version of every app made for a device model.
 */
public class ProductQuery {
    public String model;
}
