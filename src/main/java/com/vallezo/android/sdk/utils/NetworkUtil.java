/*
 * Reads network details from the platform's system services. isWiFiConnected asks
 * ConnectivityManager whether the active network is a connected Wi-Fi one. getMacAddress reads the
 * address from WifiManager's current connection info. Both methods are static and keep no state.
 */
package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {

    /**
     * True when the active connection is Wi-Fi and connected.
     */
    public static boolean isWiFiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the info is null, so the method returns false before
        // calling anything on it.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The Wi-Fi MAC address, or null when there is none.
     */
    public static String getMacAddress(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }
}
