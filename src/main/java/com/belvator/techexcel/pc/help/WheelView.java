package com.belvator.techexcel.pc.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel picker the wheel listeners report on. Nothing builds one yet.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
