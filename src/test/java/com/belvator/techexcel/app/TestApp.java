package com.belvator.techexcel.app;

import com.belvator.techexcel.config.AppConfig;
import com.facebook.soloader.SoLoader;

/**
 * App as the tests run it: Robolectric's process has no native library folder for Fresco's
 * SoLoader to read, so the loader is put in its test mode before App starts. Each test's App
 * starts as a new process would, with no signed-in user left from the test before.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        AppConfig.UserToken = "";
        super.onCreate();
    }
}
