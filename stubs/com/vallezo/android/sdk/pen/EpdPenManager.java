/*
 * Stand-in for the e-ink display's pen renderer (EpdPenManager of the device's system), which
 * draws strokes straight on the panel while the pen moves. These machines have no panel: the
 * stand-in keeps the settings it is given and the state drawing is in.
 */
package com.vallezo.android.sdk.pen;

import android.view.View;

public class EpdPenManager {

    private static final int STATE_QUIT = 0;
    private static final int STATE_DRAWING = 1;
    private static final int STATE_PAUSED = 2;

    private static int strokeColor;

    private int strokeStyle;
    private View hostView;
    private int state = STATE_QUIT;

    public void setStrokeStyle(int style) {
        strokeStyle = style;
    }

    public static void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setHostView(View view) {
        hostView = view;
    }

    public void startDrawing() {
        state = STATE_DRAWING;
    }

    public void pauseDrawing() {
        if (state == STATE_DRAWING) {
            state = STATE_PAUSED;
        }
    }

    public void resumeDrawing() {
        if (state == STATE_PAUSED) {
            state = STATE_DRAWING;
        }
    }

    public void quitDrawing() {
        state = STATE_QUIT;
    }
}
