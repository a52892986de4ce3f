/*
 * Declares integer scribble mode constants 0 to 3 and an identity translate method, so
 * translate(2) returns 2.
 */
package com.vallezo.android.sdk.scribble.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScribbleMode {
    /**
     * SOURCE retention means this annotation is dropped at compile time and is not visible at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScribbleModeDef {
    }
    public static final int MODE_NORMAL_SCRIBBLE = 0;
    public static final int MODE_SPAN_SCRIBBLE = 1;
    public static final int MODE_SHAPE_TRANSFORM = 2;
    public static final int MODE_PIC_EDIT = 3;

    public static int translate(int mode) {
        return mode;
    }
}
