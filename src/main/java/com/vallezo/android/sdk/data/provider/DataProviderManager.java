/*
 * Hands out one shared RemoteDataProvider, built when the class loads, typed as DataProviderBase.
 */
package com.vallezo.android.sdk.data.provider;

public class DataProviderManager {

    private static final DataProviderBase remoteDataProvider = new RemoteDataProvider();

    public static DataProviderBase getRemoteDataProvider() {
        return remoteDataProvider;
    }
}
