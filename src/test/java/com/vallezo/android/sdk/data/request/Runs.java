/*
 * Gives the tests one way to run a request through a manager the same way an SDK caller does, by
 * submitting it with a callback, and then blocks until that callback fires, returning the
 * Throwable it was given. One overload exists per manager kind (cloud, file system, statistics).
 * Done keeps the callback's result in volatile fields because it may be written on another thread
 * while the test thread polls it through StandInServerRule.idleUntil. wifi switches Robolectric's
 * connectivity and Wi-Fi shadows between a connected Wi-Fi network with a MAC and no active
 * network at all.
 */
package com.vallezo.android.sdk.data.request;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.belvator.techexcel.StandInServerRule;
import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.common.request.BaseRequest;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.data.StatisticsCloudManager;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.request.cloud.BaseStatisticsRequest;
import com.vallezo.android.sdk.data.request.data.fs.BaseFSRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a request through its manager as an SDK caller does and waits for its callback; sets the
 * device's Wi-Fi.
 */
public class Runs {

    /**
     * Returns null when the request succeeds; errors a request reports through its own getters do
     * not show up here.
     */
    public static Throwable run(CloudManager manager, BaseCloudRequest request) throws Exception {
        Done done = new Done();
        manager.submit(RuntimeEnvironment.getApplication(), request, done);
        return done.await();
    }

    public static Throwable run(DataManager manager, BaseFSRequest request) throws Exception {
        Done done = new Done();
        manager.submit(RuntimeEnvironment.getApplication(), request, done);
        return done.await();
    }

    public static Throwable run(StatisticsCloudManager manager, BaseStatisticsRequest request) throws Exception {
        Done done = new Done();
        manager.submit(RuntimeEnvironment.getApplication(), request, done);
        return done.await();
    }

    /** Wi-Fi connected with the MAC, or no network at all. */
    public static void wifi(String mac) {
        Application app = RuntimeEnvironment.getApplication();
        // A connected network of type Wi-Fi, marked available.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mac == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        // The same info object is used whether or not the network is connected, so the MAC is
        // always replaced.
        shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /**
     * Callback that records the error and sets done last, so a reader that sees done also sees the
     * error.
     */
    private static class Done extends BaseCallback {
        volatile boolean done;
        volatile Throwable error;

        @Override
        public void done(BaseRequest request, Throwable e) {
            error = e;
            done = true;
        }

        Throwable await() throws Exception {
            // idleUntil returns once done is true, so the error read next is the one from the
            // callback.
            StandInServerRule.idleUntil(() -> done);
            return error;
        }
    }
}
