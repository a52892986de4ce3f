package com.vallezo.android.sdk.data.model.common;

/**
 * Where a query fetches its rows.
 */
public class FetchPolicy {
    /** The cloud only; a failure is kept in the result. */
    public static final int CLOUD_ONLY = 0;
    /** The cloud first, the local database when the cloud fails. */
    public static final int CLOUD_DB = 1;
    /** The local database only. */
    public static final int DB_ONLY = 5;

    public static boolean isCloudPartPolicy(int policy) {
        return policy == CLOUD_ONLY || policy == CLOUD_DB;
    }

    public static boolean isCloudOnlyPolicy(int policy) {
        return policy == CLOUD_ONLY;
    }
}
