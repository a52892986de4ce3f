/*
 * RecyclerView calls onInterceptTouchEvent for each event of a gesture until it returns true. From
 * then on RecyclerView sends the rest of that gesture to onTouchEvent instead of scrolling or its
 * items. setCameraLayout must be called first; until then no event is taken. Each move adds the
 * raw screen offset since ACTION_DOWN to the panel's position at the press, so the panel follows
 * the finger without accumulating error.
 */
package com.belvator.techexcel.tool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Lets the user drag the camera panel around by its list of camera tiles: a move past the touch
 * slop is taken from the list and shifts the panel, which stays inside its parent.
 */
public class CameraRecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

    private RelativeLayout cameraLayout;
    private int touchSlop;
    private float downX, downY, startX, startY;
    /**
     * Set once a move exceeds the slop in either axis, and reset on each new press.
     */
    private boolean dragging;

    public void setCameraLayout(RelativeLayout cameraLayout, Context context) {
        this.cameraLayout = cameraLayout;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (cameraLayout == null) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                // The panel's position at the press is the base that every later move adds its
                // offset to.
                startX = cameraLayout.getX();
                startY = cameraLayout.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(e.getRawX() - downX) > touchSlop || Math.abs(e.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture away from the list.
        return dragging;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // For example, a press at raw x 300 with the panel at x 40, then a move to 350, gives
            // x = 40 + 50 = 90.
            float x = startX + e.getRawX() - downX;
            float y = startY + e.getRawY() - downY;
            View parent = (View) cameraLayout.getParent();
            if (parent != null) {
                // Clamped so the panel stays inside its parent. With a parent 1080 wide and a
                // panel 300 wide, x stays between 0 and 780.
                x = Math.max(0, Math.min(x, parent.getWidth() - cameraLayout.getWidth()));
                y = Math.max(0, Math.min(y, parent.getHeight() - cameraLayout.getHeight()));
            }
            cameraLayout.setX(x);
            cameraLayout.setY(y);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
