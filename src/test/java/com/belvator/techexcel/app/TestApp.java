package com.belvator.techexcel.app;

import com.facebook.soloader.SoLoader;

/**
 * App as the tests run it: Robolectric's process has no native library folder for Fresco's
 * SoLoader to read, so the loader is put in its test mode before App starts.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
