package com.vallezo.android.sdk.pen.data;

/**
 * The axis shapes are mirrored across: XAxis flips them top to bottom, YAxis left to right.
 */
public enum MirrorType {
    XAxis,
    YAxis
}
