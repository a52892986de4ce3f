/*
 * Abstract RelativeLayout base for message views; each subclass renders a MessageContent for a
 * given uid string through setContent.
 */
package com.belvator.techexcel.chat.view;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

public abstract class BaseMsgView extends RelativeLayout {
    public BaseMsgView(Context context) {
        super(context);
    }

    public abstract void setContent(MessageContent msgBase, String uid);
}
