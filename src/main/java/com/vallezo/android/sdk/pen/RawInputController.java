/*
 * Relays pen drawing and erasing events from a RawInputReader to a single caller-supplied
 * callback, and forwards host view, limit and exclude regions, stroke width and lifecycle calls to
 * that reader. The reader is created on first use and then reused, so settings made before
 * startInput apply to the reader that is started. An enabled flag gates the lifecycle methods and
 * every relayed event, but not the configuration setters. The callback field is read at each
 * event, so it may be set or replaced before or after startInput.
 */
package com.vallezo.android.sdk.pen;

import android.graphics.Rect;
import android.view.View;

import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;

import java.util.List;

/**
 * adapter for reading raw input event
 */

class RawInputController {

    private RawInputReader rawInputReader = null;
    private RawInputCallback inputCallback;
    /**
     * When false, start, resume, pause and quit return without touching the reader, and events
     * reaching the relay are dropped.
     */
    private boolean enabled = true;

    public RawInputController() {

    }

    public void setInputCallback(RawInputCallback callback) {
        inputCallback = callback;
    }

    /**
     * If the controller is disabled here, no relay is installed and the reader is never started,
     * so enabling it later needs another startInput call. The relay is installed before start so
     * the first events already reach it.
     */
    public void startInput() {
        if(!isEnabled()) return;
        getRawInputReader().setRawInputCallback(new RawInputCallback() {

            @Override
            public void onBeginRawDrawing(boolean shortcutDrawing, TouchPoint touchPoint) {
                // Checked again for each event because setEnabled can change the flag after the
                // reader has started.
                if(!isEnabled()) return;
                if (inputCallback != null) {
                    inputCallback.onBeginRawDrawing(shortcutDrawing, touchPoint);
                }
            }

            @Override
            public void onEndRawDrawing(boolean outLimitRegion, TouchPoint touchPoint) {
                if(!isEnabled()) return;
                if (inputCallback != null) {
                    inputCallback.onEndRawDrawing(outLimitRegion, touchPoint);
                }
            }

            @Override
            public void onRawDrawingTouchPointMoveReceived(TouchPoint touchPoint) {
                if(!isEnabled()) return;
                if (inputCallback != null) {
                    inputCallback.onRawDrawingTouchPointMoveReceived(touchPoint);
                }
            }

            @Override
            public void onRawDrawingTouchPointListReceived(TouchPointList touchPointList) {
                if(!isEnabled()) return;
                if (inputCallback != null) {
                    inputCallback.onRawDrawingTouchPointListReceived(touchPointList);
                }
            }

            @Override
            public void onBeginRawErasing(boolean shortcutErasing, TouchPoint touchPoint) {
                if(!isEnabled()) return;
                if (inputCallback != null) {
                    inputCallback.onBeginRawErasing(shortcutErasing, touchPoint);
                }
            }

            @Override
            public void onEndRawErasing(boolean outLimitRegion, TouchPoint touchPoint) {
                if(!isEnabled()) return;
                if (inputCallback != null) {
                    inputCallback.onEndRawErasing(outLimitRegion, touchPoint);
                }
            }

            @Override
            public void onRawErasingTouchPointMoveReceived(TouchPoint touchPoint) {
                if(!isEnabled()) return;
                if (inputCallback != null) {
                    inputCallback.onRawErasingTouchPointMoveReceived(touchPoint);
                }
            }

            @Override
            public void onRawErasingTouchPointListReceived(TouchPointList touchPointList) {
                if(!isEnabled()) return;
                if (inputCallback != null) {
                    inputCallback.onRawErasingTouchPointListReceived(touchPointList);
                }
            }

        });
        getRawInputReader().start();
    }

    public void resumeInput() {
        if(!isEnabled()) return;
        getRawInputReader().resume();
    }

    public void pauseInput() {
        if(!isEnabled()) return;
        getRawInputReader().pause();
    }

    public void quitInput() {
        if(!isEnabled()) return;
        getRawInputReader().quit();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only flips the flag; the reader is neither paused nor resumed here.
     */
    public RawInputController setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * @return get host view
     */
    public View getHostView() {
        return getRawInputReader().getHostView();
    }

    /**
     * @param view set host view; its local visible rect becomes the limit rect
     */
    public RawInputController setHostView(View view) {
        // The limit becomes the part of the view currently visible, in the view's own coordinates,
        // replacing any earlier limit; a null view throws NullPointerException when its visible
        // rect is read.
        getRawInputReader().setHostView(view);
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        getRawInputReader().setLimitRect(rect);
        return this;
    }

    /**
     * @param limit Limit the drawing region.
     * @return RawInputController instance.
     */
    public RawInputController setLimitRect(final Rect limit, final List<Rect> exclude) {
        // Sets both the limit and the exclude regions, replacing both; the one-argument overloads
        // below change only one of them.
        getRawInputReader().setLimitRect(limit);
        getRawInputReader().setExcludeRect(exclude);
        return this;
    }

    /**
     * @param limit Limit the drawing region.
     * @return RawInputController instance.
     */
    public RawInputController setLimitRect(final List<Rect> limit, final List<Rect> exclude) {
        getRawInputReader().setLimitRect(limit);
        getRawInputReader().setExcludeRect(exclude);
        return this;
    }

    /**
     * @param limit Limit the drawing region.
     * @return RawInputController instance.
     */
    public RawInputController setLimitRect(final List<Rect> limit) {
        // Leaves the exclude regions as previously set.
        getRawInputReader().setLimitRect(limit);
        return this;
    }

    /**
     * @param exclude regions excluded from drawing.
     * @return RawInputController instance.
     */
    public RawInputController setExcludeRect(final List<Rect> exclude) {
        getRawInputReader().setExcludeRect(exclude);
        return this;
    }

    /**
     * All access goes through this getter, so no other member needs a null check on the reader.
     */
    private RawInputReader getRawInputReader() {
        if (rawInputReader == null) {
            rawInputReader = new RawInputReader();
        }
        return rawInputReader;
    }

    /**
     * Passed through regardless of the enabled flag.
     */
    public void setStrokeWidth(float width) {
        getRawInputReader().setStrokeWidth(width);
    }

}
