package com.vallezo.android.sdk.scribble.utils;

/**
 * Pen mapping settings; DocumentOptionArgs carries the pressure entries.
 */
public class MappingConfig {

    /**
     * One step of the pressure curve; nothing in the SDK reads it yet.
     */
    public static class PressureEntry {
    }
}
