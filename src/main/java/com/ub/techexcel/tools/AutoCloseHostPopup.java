/*
 * A prompt that mutes the user in AppConfig.UserID when shown and lets them keep the meeting or
 * close it. getPopwindow stores the context and display width and builds the dialog, which
 * touching outside cannot close. StartPop sizes, centres and shows the dialog. Each button calls
 * the matching DetchedPopupListener method and then dismisses, so setDetchedPopupListener must run
 * before any button is pressed.
 */
package com.ub.techexcel.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.MeetingKit;

public class AutoCloseHostPopup implements View.OnClickListener {

    public Context mContext;
    public Dialog mPopupWindow;
    /**
     * Display width captured in getPopwindow; StartPop reads the display metrics again instead of
     * this value.
     */
    public int width;

    private TextView keepIt;
    private TextView closeNow;
    private DetchedPopupListener detchedPopupListener;
    private View view;

    public void getPopwindow(Context context) {
        mContext = context;
        width = context.getResources().getDisplayMetrics().widthPixels;
        initPopuptWindow();
    }

    /**
     * Always builds a new dialog, overwriting whatever mPopupWindow held.
     */
    public void initPopuptWindow() {
        view = LayoutInflater.from(mContext).inflate(R.layout.autoclosehostpopup, null);
        keepIt = view.findViewById(R.id.keepit);
        closeNow = view.findViewById(R.id.closeNow);
        keepIt.setOnClickListener(this);
        closeNow.setOnClickListener(this);

        mPopupWindow = new Dialog(mContext, R.style.my_dialog);
        mPopupWindow.setContentView(view);
        mPopupWindow.setCanceledOnTouchOutside(false);
        // The listener body is empty, so a dismissal not made through dismiss() leaves
        // mPopupWindow set.
        mPopupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * Does nothing if no dialog exists. Width example: portrait on a 1080-pixel display gives
     * 1080*4/5 = 864 px, and landscape on a 2340-pixel display gives 1170 px.
     */
    @SuppressLint("NewApi")
    public void StartPop() {
        if(null != mPopupWindow){
            WindowManager.LayoutParams attributes = mPopupWindow.getWindow().getAttributes();
            if (Tools.isOrientationPortrait((Activity) mContext)) {
                attributes.width = mContext.getResources().getDisplayMetrics().widthPixels *4/5;
            } else {
                attributes.width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
            }
            attributes.gravity = Gravity.CENTER;
            mPopupWindow.getWindow().setAttributes(attributes);

            mPopupWindow.show();

            // Muting happens only after the dialog is shown. AppConfig.UserID must parse as an
            // int, or parseInt throws NumberFormatException.
            MeetingKit.getInstance().onUserMuteAudio(Integer.parseInt(AppConfig.UserID),true);
            MeetingKit.getInstance().onUserMuteVideo(Integer.parseInt(AppConfig.UserID),true);
        }
    }

    public boolean isShowing() {
        return ((null == mPopupWindow) ? false : mPopupWindow.isShowing());
    }

    public void dismiss() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    public void setDetchedPopupListener(DetchedPopupListener detchedPopupListener) {
        this.detchedPopupListener = detchedPopupListener;
    }

    @Override
    public void onClick(View v) {
        // There is no default branch, so any other view id is ignored.
        switch (v.getId()) {
            case R.id.keepit:
                // Continuing calls the listener first and dismisses afterwards; the listener has
                // no null check.
                detchedPopupListener.continuemeeting();
                dismiss();
                break;
            case R.id.closeNow:
                detchedPopupListener.closemeeting();
                dismiss();

                break;

        }
    }

    public interface DetchedPopupListener {
        public void continuemeeting();

        public void closemeeting();
    }

}
