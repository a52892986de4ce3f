package com.belvator.techexcel.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog on the given theme; the caller sets its content, gravity and size.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
