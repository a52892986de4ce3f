package com.ub.techexcel.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;

/**
 * The idle meeting's countdown: save and exit, exit, or cancel. The choice goes to
 * DetchedPopupListener; when the countdown runs out nobody chose, and it counts as save and exit.
 */
public class DetchedPopup implements View.OnClickListener {

    public Context mContext;
    public Dialog mPopupWindow;
    public int width;

    private TextView countDown;
    private TextView saveExit;
    private TextView exit;
    private TextView cancel;
    private DetchedPopupListener detchedPopupListener;
    private View view;
    private int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            showSeconds();
            if (seconds <= 0) {
                detchedPopupListener.saveExit();
                dismiss();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void getPopwindow(Context context) {
        mContext = context;
        width = context.getResources().getDisplayMetrics().widthPixels;
        initPopuptWindow();
    }

    public void initPopuptWindow() {
        view = LayoutInflater.from(mContext).inflate(R.layout.detchedpopup, null);
        countDown = view.findViewById(R.id.countdown);
        saveExit = view.findViewById(R.id.saveexit);
        exit = view.findViewById(R.id.exit);
        cancel = view.findViewById(R.id.cancel);
        saveExit.setOnClickListener(this);
        exit.setOnClickListener(this);
        cancel.setOnClickListener(this);

        mPopupWindow = new Dialog(mContext, R.style.my_dialog);
        mPopupWindow.setContentView(view);
        mPopupWindow.setCanceledOnTouchOutside(false);
        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @SuppressLint("NewApi")
    public void StartPop(MeetingConfig meetingConfig, int seconds) {
        if (null != mPopupWindow) {
            WindowManager.LayoutParams attributes = mPopupWindow.getWindow().getAttributes();
            if (Tools.isOrientationPortrait((Activity) mContext)) {
                attributes.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            } else {
                attributes.width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
            }
            attributes.gravity = Gravity.CENTER;
            mPopupWindow.getWindow().setAttributes(attributes);
            // Only the host can end the meeting for everyone; the others' first choice leaves it.
            saveExit.setText(meetingConfig.isMemberOrganizer(com.belvator.techexcel.config.AppConfig.UserID)
                    ? R.string.auto_close_end_meeting : R.string.auto_close_leave_meeting);
            this.seconds = seconds;
            showSeconds();
            mPopupWindow.show();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    private void showSeconds() {
        countDown.setText(mContext.getString(R.string.auto_close_countdown, seconds));
    }

    public boolean isShowing() {
        return ((null == mPopupWindow) ? false : mPopupWindow.isShowing());
    }

    public void dismiss() {
        handler.removeCallbacks(tick);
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
        switch (v.getId()) {
            case R.id.saveexit:
                detchedPopupListener.saveExit();
                dismiss();
                break;
            case R.id.exit:
                detchedPopupListener.exit();
                dismiss();
                break;
            case R.id.cancel:
                detchedPopupListener.cancel();
                dismiss();
                break;
        }
    }

    public interface DetchedPopupListener {
        void saveExit();

        void exit();

        void cancel();
    }
}
