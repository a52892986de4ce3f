/*
 * Stand-in for the e-ink display's controller (EpdController of the device's system), which
 * these machines lack. Leaving scribble mode hands the view back to the normal screen refresh, so
 * the stand-in redraws it.
 */
package com.vallezo.android.sdk.api.device.epd;

import android.view.View;

public class EpdController {

    public static void leaveScribbleMode(View view) {
        if (view != null) {
            view.postInvalidate();
        }
    }
}
