/*
 * Coordinates pen input and e-paper rendering for one host view by driving a RawInputController
 * and an EpdPenManager, each created on first use. create and bindHostView hand the view to both
 * and wrap the caller's callback in CallbackProxy, which reposts every input event to the view's
 * UI thread. openRawDrawing must run before the enable setters do anything, since each returns
 * early while raw drawing is closed; closeRawDrawing pauses and quits both collaborators and
 * clears every flag. Separate flags let rendering and input be paused and resumed independently
 * without restarting either.
 */
package com.vallezo.android.sdk.pen;

import android.graphics.Rect;
import android.view.View;

import com.vallezo.android.sdk.api.device.epd.EpdController;
import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;

import java.util.List;

public class TouchHelper{
    /**
     * Style codes handed to the pen manager; opening and closing raw drawing both reset the style
     * to pencil.
     */
    public static final int STROKE_STYLE_PENCIL = 0;
    public static final int STROKE_STYLE_BRUSH = 1;
    public static final int STROKE_STYLE_MARKER = 2;

    private CallbackProxy callbackProxy;
    private RawInputController rawInputController;
    private EpdPenManager penManager;
    private View hostView;
    /**
     * Volatile so that a flag written on one thread is seen by the getters and enable setters on
     * another; while false, every enable setter returns without acting.
     */
    private volatile boolean rawDrawingOpen = false;
    /**
     * Both stay false after openRawDrawing, so a first setRawDrawingEnabled(true) still calls
     * resume on the pen manager and input reader even though they were just started.
     */
    private volatile boolean renderEnabled = false;
    private volatile boolean inputEnabled = false;

    public static TouchHelper create(View hostView, RawInputCallback callback) {
        // Checked up front because binding reads the view's visible rect and the callback proxy
        // posts every event to it.
        if (hostView == null) {
            throw new IllegalArgumentException("hostView should not be null!");
        }
        return new TouchHelper(hostView, callback);
    }

    private TouchHelper(View hostView, RawInputCallback callback) {
        bindHostView(hostView, callback);
    }

    /**
     * Can be called again to rebind: a new proxy is built around the new callback, while the
     * existing controller and pen manager are reused and receive the new view, with the input
     * limit reset to its visible rect.
     */
    public TouchHelper bindHostView(View hostView, RawInputCallback callback) {
        this.hostView = hostView;
        callbackProxy = new CallbackProxy(callback);
        bindCallbacks(hostView, callbackProxy);
        setHostView(hostView);
        return this;
    }

    public TouchHelper setStrokeStyle(int style) {
        getPenManager().setStrokeStyle(style);
        return this;
    }

    public TouchHelper setStrokeColor(int color) {
        // Called on the class rather than through this helper's pen manager instance, so the color
        // is not tied to this helper.
        EpdPenManager.setStrokeColor(color);
        return this;
    }

    public TouchHelper setStrokeWidth(float strokeWidth) {
        // Width goes to the input reader, not to the pen manager.
        getRawInputController().setStrokeWidth(strokeWidth);
        return this;
    }

    public TouchHelper debugLog(boolean enabled) {
        RawInputReader.debugLog(enabled);
        return this;
    }

    public TouchHelper setLimitRect(final Rect limit, final List<Rect> exclude) {
        getRawInputController().setLimitRect(limit, exclude);
        return this;
    }

    public TouchHelper setLimitRect(final List<Rect> limit, final List<Rect> exclude) {
        getRawInputController().setLimitRect(limit, exclude);
        return this;
    }

    /**
     * @param limit Limit the drawing region.
     * @return TouchHelper instance.
     */
    public TouchHelper setLimitRect(final List<Rect> limit) {
        getRawInputController().setLimitRect(limit);
        return this;
    }

    /**
     * @param exclude regions excluded from drawing.
     * @return TouchHelper instance.
     */
    public TouchHelper setExcludeRect(final List<Rect> exclude) {
        getRawInputController().setExcludeRect(exclude);
        return this;
    }

    /**
     * Pencil is selected before input and drawing start, and the open flag is set only after both
     * have started.
     */
    public TouchHelper openRawDrawing() {
        selectPencilStyle();
        startRawDrawing();
        rawDrawingOpen = true;
        return this;
    }

    /**
     * The open flag is cleared first so the enable setters stop acting at once; input and drawing
     * are paused before they are quit, and both state flags reset so a later open and enable
     * resumes them again.
     */
    public void closeRawDrawing() {
        rawDrawingOpen = false;
        selectPencilStyle();
        pauseRawDrawing();
        quitRawDrawing();
        renderEnabled = false;
        inputEnabled = false;
    }

    public TouchHelper setRawDrawingEnabled(boolean enable) {
        if (!rawDrawingOpen) {
            return this;
        }
        // Rendering is switched before input.
        setRawDrawingRenderEnabled(enable);
        setRawInputReaderEnable(enable);
        return this;
    }

    public boolean isRawDrawingInputEnabled() {
        return inputEnabled;
    }

    public boolean isRawDrawingRenderEnabled() {
        return renderEnabled;
    }

    public TouchHelper setRawDrawingRenderEnabled(boolean enable) {
        if (!rawDrawingOpen) {
            return this;
        }
        // Repeating the current value is a no-op, so pause or resume is never sent twice in a row
        // through this setter.
        if (renderEnabled == enable) {
            return this;
        }

        if (enable) {
            enableRawRendering();
        } else {
            disableRawRendering();
        }
        renderEnabled = enable;
        return this;
    }

    public TouchHelper setRawInputReaderEnable(boolean enable) {
        if (!rawDrawingOpen) {
            return this;
        }
        if (inputEnabled == enable) {
            return this;
        }

        // Input is resumed or paused rather than started or quit, so the reader started by
        // openRawDrawing stays alive.
        if (enable) {
            startRawInputReading();
        } else {
            stopRawInputReading();
        }
        inputEnabled = enable;
        return this;
    }

    private EpdPenManager getPenManager() {
        if (penManager == null) {
            penManager = new EpdPenManager();
        }
        return penManager;
    }

    private void setHostView(View view) {
        getPenManager().setHostView(view);
    }

    private void bindCallbacks(View hostView, RawInputCallback callback) {
        getRawInputController().setHostView(hostView);
        getRawInputController().setInputCallback(callback);
    }

    private RawInputController getRawInputController(){
        if (rawInputController == null) {
            rawInputController = new RawInputController();
        }
        return rawInputController;
    }

    private void selectPencilStyle(){
        setStrokeStyle(STROKE_STYLE_PENCIL);
    }


    private void startRawDrawing(){
        getRawInputController().startInput();
        getPenManager().startDrawing();
    }

    private void quitRawDrawing() {
        getRawInputController().quitInput();
        getPenManager().quitDrawing();
    }

    private void pauseRawDrawing() {
        // Scribble mode is left for the host view before input and drawing pause.
        EpdController.leaveScribbleMode(getRawInputController().getHostView());
        getRawInputController().pauseInput();
        getPenManager().pauseDrawing();
    }

    private void resumeRawDrawing() {
        getRawInputController().resumeInput();
        getPenManager().resumeDrawing();
    }

    /**
     * disable rendering: leave scribble mode and pause the pen manager
     */
    private void disableRawRendering() {
        // This does not pause the input reader, so events can still reach the callback while
        // rendering is off.
        EpdController.leaveScribbleMode(getRawInputController().getHostView());
        getPenManager().pauseDrawing();
    }

    /**
     * enable rendering: resume the pen manager
     */
    private void enableRawRendering() {
        getPenManager().resumeDrawing();
    }

    /**
     * start reading raw input from pen
     */
    private void startRawInputReading() {
        getRawInputController().resumeInput();
    }

    /**
     * stop reading raw input from pen
     */
    private void stopRawInputReading() {
        getRawInputController().pauseInput();
    }

    /**
     * Each event is forwarded through hostView.post, so the caller's callback runs later on the UI
     * thread instead of on the thread that delivered it; a null callback drops events without
     * posting. hostView is read from the outer helper when each event arrives.
     */
    private class CallbackProxy extends RawInputCallback {

        /**
         * Fixed for the life of the proxy; bindHostView replaces the whole proxy rather than this
         * field.
         */
        RawInputCallback callback;

        public CallbackProxy(RawInputCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onBeginRawDrawing(final boolean shortcutDrawing, final TouchPoint touchPoint) {
            if (callback == null) {
                return;
            }
            // The arguments are final so the Runnable can capture them; the same objects are
            // passed on, not copied here.
            hostView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBeginRawDrawing(shortcutDrawing, touchPoint);
                }
            });
        }

        @Override
        public void onEndRawDrawing(final boolean outLimitRegion, final TouchPoint touchPoint) {
            if (callback == null) {
                return;
            }
            hostView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onEndRawDrawing(outLimitRegion, touchPoint);
                }
            });
        }

        @Override
        public void onRawDrawingTouchPointMoveReceived(final TouchPoint touchPoint) {
            if (callback == null) {
                return;
            }
            hostView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRawDrawingTouchPointMoveReceived(touchPoint);
                }
            });
        }

        @Override
        public void onRawDrawingTouchPointListReceived(final TouchPointList touchPointList) {
            if (callback == null) {
                return;
            }
            hostView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRawDrawingTouchPointListReceived(touchPointList);
                }
            });
        }

        @Override
        public void onBeginRawErasing(final boolean shortcutErasing, final TouchPoint touchPoint) {
            if (callback == null) {
                return;
            }
            hostView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBeginRawErasing(shortcutErasing, touchPoint);
                }
            });
        }

        @Override
        public void onEndRawErasing(final boolean outLimitRegion, final TouchPoint touchPoint) {
            if (callback == null) {
                return;
            }
            hostView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onEndRawErasing(outLimitRegion, touchPoint);
                }
            });
        }

        @Override
        public void onRawErasingTouchPointMoveReceived(final TouchPoint touchPoint) {
            if (callback == null) {
                return;
            }
            hostView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRawErasingTouchPointMoveReceived(touchPoint);
                }
            });
        }

        @Override
        public void onRawErasingTouchPointListReceived(final TouchPointList touchPointList) {
            if (callback == null) {
                return;
            }
            hostView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRawErasingTouchPointListReceived(touchPointList);
                }
            });
        }

    }

}
