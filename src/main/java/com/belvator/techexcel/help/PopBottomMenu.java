/*
 * Wraps a focusable PopupWindow inflated from pop_bottom_menu. show stores the listener and places
 * the window, while isShowing and hide let the meeting screen query and close it.
 */
package com.belvator.techexcel.help;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;

/**
 * The meeting's bottom menu, shown above its anchor. The operations it offers go to the
 * BottomMenuOperationsListener the meeting screen implements.
 */
public class PopBottomMenu {
    private Context mContext;
    private MeetingConfig meetingConfig;
    private PopupWindow window;
    private BottomMenuOperationsListener operationsListener;

    public PopBottomMenu(Context context, MeetingConfig meetingConfig) {
        this.mContext = context;
        this.meetingConfig = meetingConfig;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_bottom_menu, null);
        // Focusable, so it takes key events and, with outside touch and a background set, closes
        // on a tap outside it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
    }

    public interface BottomMenuOperationsListener {
    }

    /**
     * Each show replaces the stored listener with the one passed in.
     */
    public void show(View anchor, BottomMenuOperationsListener operationsListener) {
        this.operationsListener = operationsListener;
        // With BOTTOM|END gravity the offsets count from the window's bottom-right, so the menu
        // sits at the right edge, raised by the anchor's height.
        window.showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, 0, anchor.getHeight());
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    /**
     * hide may be called whether or not the menu is showing.
     */
    public void hide() {
        if (window != null) {
            window.dismiss();
        }
    }
}
