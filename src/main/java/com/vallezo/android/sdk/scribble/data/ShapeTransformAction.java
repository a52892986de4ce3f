package com.vallezo.android.sdk.scribble.data;

/**
 * What a touch on the selection frame does, as SelectionRect.touchPointHitTest tells it.
 */
public enum ShapeTransformAction {
    Rotation,
    ScaleX,
    ScaleY,
    ScaleXY,
    Translate,
    Undefined
}
