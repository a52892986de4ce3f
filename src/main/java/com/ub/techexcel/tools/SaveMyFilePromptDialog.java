/*
 * Shows a centered prompt dialog, flagged fullscreen, whose title depends on where a save was
 * attempted; its close button dismisses it. getPopwindow must run before show, because it stores
 * the Context and builds the dialog and its views. show then sets the width according to the
 * Activity's orientation. dismiss releases the dialog, so the next getPopwindow call builds a
 * fresh one.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;

public class SaveMyFilePromptDialog implements View.OnClickListener {
    private Dialog mPopupWindow;
    private Context context;
    private TextView close;
private TextView title;
    public void getPopwindow(Context context) {
        this.context = context;
        getPopupWindowInstance();
    }

    /*单例弹出popwindow*/
    public void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        } else {
            initPopuptWindow();
        }

    }

    public void initPopuptWindow() {
        View popupWindow_view = LayoutInflater.from(context).inflate
                (R.layout.savemyfileprompt, null);


        close = (TextView) popupWindow_view.findViewById(R.id.close);
// The title id comes from the io.rong.imkit resource class rather than the app's R. The inflated
// layout needs a view with that id, or show cannot set the text.
title = (TextView) popupWindow_view.findViewById(io.rong.imkit.R.id.title);



        close.setOnClickListener(this);

        mPopupWindow = new Dialog(context,R.style.my_dialog);
        mPopupWindow.setContentView(popupWindow_view);
        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mPopupWindow.getWindow().setGravity(Gravity.CENTER);


    }

    /**
     * A value of 1 selects the own-saved message; any other value selects the company-saved
     * message.
     */
    public void show(int from){

        if(from == 1) {
            title.setText( context.getString(R.string.wxfnoselfmysave));
        }else{
            title.setText(  context.getString(R.string.wxfnocompanysave));
        }
        android.view.WindowManager.LayoutParams params = mPopupWindow.getWindow().getAttributes();
        // The casts require the context to be an Activity. Portrait uses 9/10 of the decor view's
        // measured width, so 1080 px gives 972. Landscape uses half the display width, so 1920 px
        // gives 960.
        if (Tools.isOrientationPortrait((Activity) context)) {
            View decorView = (((Activity) context)).getWindow().getDecorView();
            params.width = decorView.getMeasuredWidth() * 9 / 10;
        } else {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels; //窗口的宽度
            params.width = screenWidth * 1 / 2;
        }
        mPopupWindow.getWindow().setAttributes(params);
        mPopupWindow.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close :
                dismiss();
                break;


            default:
                break;


        }

    }

    public boolean isShowing() {
        if (mPopupWindow == null)
            return false;
        return mPopupWindow.isShowing();
    }

    /**
     * Clearing the field makes isShowing report false and lets getPopupWindowInstance rebuild the
     * dialog on the next call.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
}
