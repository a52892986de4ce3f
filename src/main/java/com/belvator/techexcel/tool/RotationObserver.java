/*
 * Watches the system auto-rotate setting and forwards each change to a listener, with callbacks
 * running on the supplied handler's thread. startObserver registers through the application
 * context's resolver, and stopObserver unregisters, so each start should be paired with a stop to
 * end the callbacks.
 */
package com.belvator.techexcel.tool;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.belvator.techexcel.app.App;

public class RotationObserver extends ContentObserver {
    private final ContentResolver mContentResolver;
    private final ScreenOrientationLinstener mLinstener;

    public RotationObserver(Handler handler, ScreenOrientationLinstener linstener) {
        super(handler);
        mContentResolver = App.getAppContext().getContentResolver();
        mLinstener = linstener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        mLinstener.onChange();
    }

    /**
     * 给屏幕旋转设置监听
     */
    public void startObserver() {
        // Passing false limits notifications to this exact setting URI, with no descendant URIs.
        mContentResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                false, this);
    }

    /**
     * 去掉对屏幕旋转的监听
     */
    public void stopObserver() {
        // 取消监听
        mContentResolver.unregisterContentObserver(this);
    }

    public interface ScreenOrientationLinstener {
        void onChange();
    }
}
