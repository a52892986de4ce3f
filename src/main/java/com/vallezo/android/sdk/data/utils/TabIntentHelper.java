/*
 * Opens a tab of the main activity from a TabIntentData request. If the caller is that activity
 * and an event bus is given, the data is posted as a SwitchTabEvent. Otherwise it is serialized to
 * JSON, put in the "json" extra, and sent to the activity's explicit component. The receiver
 * rebuilds the data with parseIntent.
 */
package com.vallezo.android.sdk.data.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;

import org.greenrobot.eventbus.EventBus;

public class TabIntentHelper {
    public static final String PACKAGE_NAME = "com.vallezo";
    /**
     * Sentinel meaning "set no intent flags"; it is also the default of intentFlag.
     */
    public static final int flag = -1;
    public static final String ACTIVITY_NAME = PACKAGE_NAME + ".main.ui.MainActivity";
    public static final String KEY_JSON = "json";

    public TabIntentHelper() {
        super();
    }

    public static void startActivity(Context context, TabIntentData data) {
        TabIntentHelper.startActivity(context, null, data);
    }

    public static void startActivity(Context context, @Nullable EventBus eventBus, TabIntentData data) {
        // Matches the exact runtime class name, so a subclass of the main activity still goes
        // through an Intent. With a null bus, even the main activity restarts itself by Intent.
        if (context.getClass().getName().equals(ACTIVITY_NAME) && eventBus != null) {
            eventBus.post(new SwitchTabEvent(data));
            return;
        }
        Intent intent = new Intent();
        applyIntentFlag(data, intent);
        intent.setComponent(new ComponentName(PACKAGE_NAME, ACTIVITY_NAME));
        String jsonString = JSONUtils.toJson(data);
        Debug.d(jsonString);
        intent.putExtra(KEY_JSON, jsonString);
        context.startActivity(intent);
    }

    private static void applyIntentFlag(TabIntentData data, Intent intent) {
        // Example: intentFlag left at -1 leaves the Intent flags untouched, while any other value,
        // 0 included, replaces them through setFlags rather than adding to them.
        if (data.intentFlag != flag) {
            intent.setFlags(data.intentFlag);
        }
    }

    @NonNull
    public static TabIntentData parseIntent(Intent intent) {
        TabIntentData data = JSONUtils.parseObject(intent.getStringExtra(KEY_JSON), TabIntentData.class);
        // When parsing yields null, callers get defaults instead: action NOTHING, flag -1 and a
        // null jumpPath.
        return data == null ? new TabIntentData() : data;
    }

    public static class TabIntentData {

        public int intentFlag = flag;
        public TabAction action = TabAction.NOTHING;
        public String jumpPath;

        /**
         * Each setter returns this, so a request can be built in one chained expression.
         */
        public TabIntentData setJumpPath(String jumpPath) {
            this.jumpPath = jumpPath;
            return this;
        }

        public TabIntentData setAction(TabAction action) {
            this.action = action;
            return this;
        }

        public TabIntentData setIntentFlag(int flag) {
            this.intentFlag = flag;
            return this;
        }
    }

    public static class SwitchTabEvent {
        public TabIntentData data;

        public SwitchTabEvent(TabIntentData data) {
            this.data = data;
        }

        public TabIntentData getData() {
            return data;
        }

        public SwitchTabEvent setData(TabIntentData data) {
            this.data = data;
            return this;
        }
    }

    public enum TabAction {
        NOTHING,
        OPEN_HOME,
        OPEN_STORAGE,
        OPEN_APPLICATION_MANAGEMENT,
        OPEN_SETTING,
        OPEN_NOTE,
        OPEN_ACCOUNT_MANAGER,
        OPEN_SHOP;
    }
}
