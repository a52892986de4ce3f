package com.vallezo.android.sdk.pen;

import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;

/**
 * Receives the raw pen input: a stroke begins, its points arrive one by one, it ends, and then
 * all its points arrive as one list. The erasing calls are the same for the pen's eraser end.
 */
public abstract class RawInputCallback {

    public abstract void onBeginRawDrawing(boolean shortcutDrawing, TouchPoint touchPoint);

    public abstract void onEndRawDrawing(boolean outLimitRegion, TouchPoint touchPoint);

    public abstract void onRawDrawingTouchPointMoveReceived(TouchPoint touchPoint);

    public abstract void onRawDrawingTouchPointListReceived(TouchPointList touchPointList);

    public abstract void onBeginRawErasing(boolean shortcutErasing, TouchPoint touchPoint);

    public abstract void onEndRawErasing(boolean outLimitRegion, TouchPoint touchPoint);

    public abstract void onRawErasingTouchPointMoveReceived(TouchPoint touchPoint);

    public abstract void onRawErasingTouchPointListReceived(TouchPointList touchPointList);
}
