package com.vallezo.android.sdk.scribble.shape;

/**
 * A shape the app draws itself from the down point to the current point (line, rectangle).
 */
public abstract class NonEPDShape extends BaseShape {

    @Override
    public boolean isAddMovePoint() {
        return false;
    }
}
