package com.belvator.techexcel;

import com.belvator.techexcel.config.ServerSetting;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * Starts the stand-in server for a test and points the app's setting at it; runs the main looper
 * until the app's worker threads have answered.
 */
public class StandInServerRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // Robolectric leaves the screens of earlier tests alive and registered on the default bus:
        // each test starts with a new one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        server = StandInServer.start(0);
        System.setProperty(ServerSetting.PROPERTY, server.address());
    }

    @Override
    protected void after() {
        // Replies still on their way land in this test, not in the next one's set-up.
        try {
            for (int i = 0; i < 5; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
