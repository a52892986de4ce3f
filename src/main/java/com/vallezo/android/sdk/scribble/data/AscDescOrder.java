/*
 * Defines the two sort-order codes, ascending 0 and descending 1, with a source-only IntDef for
 * lint checks; translate returns its argument unchanged.
 */
package com.vallezo.android.sdk.scribble.data;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AscDescOrder {

    public static final int ASC = 0;
    public static final int DESC = 1;

    @IntDef(value = {ASC, DESC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AscDescOrderDef {}

    public static int translate(@AscDescOrderDef final int order) {
        return order;
    }
}
