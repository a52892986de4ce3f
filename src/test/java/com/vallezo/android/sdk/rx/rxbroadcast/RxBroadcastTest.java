/*
 * Checks the connectivity broadcast helpers: a callback receives true for Wi-Fi and false for
 * other connections until it is disposed, and the timed variant ends with a TimeoutException when
 * no change arrives for eight seconds. networkChangesTo sets the active network on the shadow
 * ConnectivityManager, sends the system connectivity broadcast and runs the main looper so the
 * receiver and callback run before the next step. The timed test swaps RxJava's computation
 * scheduler for a TestScheduler so time only moves when the test advances it; resetRx restores the
 * default after each test.
 */
package com.vallezo.android.sdk.rx.rxbroadcast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vallezo.android.sdk.rx.RxCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RxBroadcastTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each onNext value and each error in the order they arrive.
     */
    private final List<Object> seen = new ArrayList<>();
    private final RxCallback<Boolean> callback = new RxCallback<Boolean>() {
        @Override
        public void onNext(Boolean wifi) {
            seen.add(wifi);
        }

        @Override
        public void onError(Throwable throwable) {
            seen.add(throwable);
        }
    };

    @After
    public void resetRx() {
        // Without this, the TestScheduler hook would stay in place for later tests.
        RxJavaPlugins.reset();
    }

    /** The network becomes Wi-Fi or mobile, and the system says so. */
    private void networkChangesTo(int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver and any callback posted to the main thread before returning.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void connectivityChangeReportsWifiUntilDisposed() {
        Disposable disposable = RxBroadcast.connectivityChange(context, callback);
        // Lets the receiver registration complete before the first change is sent.
        ShadowLooper.idleMainLooper();
        networkChangesTo(ConnectivityManager.TYPE_WIFI);
        networkChangesTo(ConnectivityManager.TYPE_MOBILE);
        disposable.dispose();
        // This change after dispose must not be reported.
        networkChangesTo(ConnectivityManager.TYPE_WIFI);
        assertEquals(Arrays.<Object>asList(true, false), seen);
    }

    @Test
    public void connectivityChangeWithTimeOutEndsEightSecondsAfterTheLastChange() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler request now gets the test clock, so timeouts follow
        // advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxBroadcast.connectivityChangeWithTimeOut(context, callback);
        ShadowLooper.idleMainLooper();
        // Seven seconds with no change stays under the eight-second limit.
        clock.advanceTimeBy(7, TimeUnit.SECONDS);
        networkChangesTo(ConnectivityManager.TYPE_WIFI);
        // The change restarted the count, so seven more seconds still do not time out.
        clock.advanceTimeBy(7, TimeUnit.SECONDS);
        assertEquals(Arrays.<Object>asList(true), seen);
        // Eight seconds after the Wi-Fi change the stream ends with a timeout.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(2, seen.size());
        assertTrue(seen.get(1) instanceof TimeoutException);
        // The stream has ended, so later changes add nothing.
        networkChangesTo(ConnectivityManager.TYPE_MOBILE);
        assertEquals(2, seen.size());
    }
}
