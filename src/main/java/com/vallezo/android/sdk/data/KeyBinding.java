/*
 * Maps Android key names to named reader actions through one lazily created shared instance.
 * defaultValue builds that instance on its first call and fills its map from the default table;
 * later callers read or replace the map through the getter and setter.
 */
package com.vallezo.android.sdk.data;

import android.util.Pair;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

public class KeyBinding {

    /**
     * Stays null until the first defaultValue call; every later call returns this same object.
     */
    private static KeyBinding instance;

    /**
     * Keys are the strings KeyEvent.keyCodeToString produces, such as "KEYCODE_PAGE_DOWN", so any
     * lookup must use that same form of the name.
     */
    private Map<String, CustomBindKeyBean> handlerManager = new HashMap<>();

    /**
     * Returns the live map itself, so a caller's put or remove changes the bindings seen by every
     * user of the shared instance.
     */
    public Map<String, CustomBindKeyBean> getHandlerManager() {
        return handlerManager;
    }

    /**
     * Stores the given map as is; the defaults are not merged into it or added again later.
     */
    public void setHandlerManager(Map<String, CustomBindKeyBean> handlerManager) {
        this.handlerManager = handlerManager;
    }

    // Default key name to action bindings, copied into handlerManager on first use.
    private Pair<String, CustomBindKeyBean>[] defaultBindings = new Pair[]{
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_PAGE_DOWN), CustomBindKeyBean.createKeyBean("", "nextScreen")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_PAGE_UP), CustomBindKeyBean.createKeyBean("", "prevScreen")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_VOLUME_DOWN), CustomBindKeyBean.createKeyBean("", "nextScreen")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_VOLUME_UP), CustomBindKeyBean.createKeyBean("", "prevScreen")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_RIGHT), CustomBindKeyBean.createKeyBean("", "moveRight")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_LEFT), CustomBindKeyBean.createKeyBean("", "moveLeft")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_UP), CustomBindKeyBean.createKeyBean("", "moveUp")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_DOWN), CustomBindKeyBean.createKeyBean("", "moveDown")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_MENU), CustomBindKeyBean.createKeyBean("", "showMenu")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_CENTER), CustomBindKeyBean.createKeyBean("", "toggleBookmark")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_CLEAR), CustomBindKeyBean.createKeyBean("", "changeToEraseMode")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_ALT_LEFT), CustomBindKeyBean.createKeyBean("", "changeToScribbleMode")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_ALT_RIGHT), CustomBindKeyBean.createKeyBean("", "changeToScribbleMode")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_START), CustomBindKeyBean.createKeyBean("", "changeToScribbleMode")),
            new Pair<>(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BACK), CustomBindKeyBean.createKeyBean("", "close"))
    };

    /**
     * Adds entries without clearing the map first, so keys not in the table keep their bindings.
     * put overwrites any existing entry for the same key name.
     */
    private void populateHandlers() {
        for (Pair<String, CustomBindKeyBean> pair : defaultBindings) {
            handlerManager.put(pair.first, pair.second);
        }
    }

    /**
     * Later calls skip population, so any edits made since the first call persist and the defaults
     * are not restored.
     */
    public static KeyBinding defaultValue() {
        if (instance == null) {
            instance = new KeyBinding();
            instance.populateHandlers();
        }
        return instance;
    }
}
