/*
 * Integer status values used by ServiceIntentResult.
 */
package com.vallezo.android.sdk.scribble.data;

public class ServiceIntentStatus {
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int PROGRESS = 2;
}
