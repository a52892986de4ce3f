/*
 * Wraps one SelectionRect; the setter returns this so it can be chained while building a bundle.
 */
package com.vallezo.android.sdk.scribble.data;

public class SelectionBundle {
    private SelectionRect selectionRect;

    public SelectionRect getSelectionRect() {
        return selectionRect;
    }

    public SelectionBundle setSelectionRect(SelectionRect selectionRect) {
        this.selectionRect = selectionRect;
        return this;
    }
}
