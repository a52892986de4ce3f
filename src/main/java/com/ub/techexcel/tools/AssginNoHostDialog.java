/*
 * Full-screen dialog offering to end the meeting, leave it, or cancel. getPopwindow stores the
 * context, config and socket manager and builds the view. show sizes and displays it, then reveals
 * the end button only to the main organizer. The end button opens CloseMeetingDialog for recorded
 * meetings or closes the meeting directly. Leave calls MeetingExitManager.leaveMeeting and closes
 * this dialog.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.MeetingExitManager;
import com.belvator.techexcel.tool.SocketMessageManager;

public class AssginNoHostDialog implements View.OnClickListener {
    private Context context;
    private SocketMessageManager messageManager;
    public Dialog mPopupWindow;
    private MeetingConfig meetingConfig;
    /**
     * exitText ends the meeting, leave only leaves it, and cancelText just closes the dialog.
     */
    private TextView exitText, cancelText,leave;
    private CloseMeetingDialog closeMeetingDialog;

    public void getPopwindow(Context context, MeetingConfig member, SocketMessageManager messageManager) {
        this.context = context;
        meetingConfig = member;
        this.messageManager = messageManager;
        getPopupWindowInstance();
    }


    /**
     * When a dialog already exists it is only dismissed and this call returns; a new dialog is
     * built only when none exists.
     */
    public void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }


    public void initPopuptWindow() {
        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.assgin_no_host, null);

        exitText = (TextView) popupWindow_view.findViewById(R.id.exit);
        leave = (TextView) popupWindow_view.findViewById(R.id.leave);
        cancelText = (TextView) popupWindow_view.findViewById(R.id.cancel);

        exitText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        leave.setOnClickListener(this);
        mPopupWindow = new Dialog(context, R.style.my_dialog);
        // Clears the field on any dismissal, including one not made through dismiss(), so
        // isShowing and getPopupWindowInstance then see no dialog.
        mPopupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                mPopupWindow = null;
            }
        });

        mPopupWindow.setContentView(popupWindow_view);
        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }


    /**
     * Must follow getPopwindow. Width example: portrait with a 1000-pixel decor view gives 900 px,
     * and landscape on a 1920-pixel display gives 960 px. Whether exitText is shown is decided
     * again on every call, after the dialog appears.
     */
    public void show() {
        WindowManager.LayoutParams attributes = mPopupWindow.getWindow().getAttributes();

        if (Tools.isOrientationPortrait((Activity) context)) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            attributes.width = decorView.getMeasuredWidth() * 9 / 10;
        } else {
            attributes.width = context.getResources().getDisplayMetrics().widthPixels * 1 / 2;
        }
        mPopupWindow.getWindow().setAttributes(attributes);

        mPopupWindow.show();
        if (isMainHoster()) {
            exitText.setVisibility(View.VISIBLE);
        } else {
            exitText.setVisibility(View.GONE);
        }
    }


    /**
     * Compares the current AppConfig.UserID against the config's main organizer; the end button is
     * visible only when this returns true.
     */
    public boolean isMainHoster() {
        return meetingConfig.isMemberMainOrganizer(AppConfig.UserID);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                // Recorded meetings open CloseMeetingDialog and leave this dialog showing; others
                // close the meeting with false and then dismiss.
                if (meetingConfig.isRecordMeeting()) {
                    openIsSaveRecordMeeting();
                } else {
                    MeetingExitManager.getManager(context).closeMeeting(false);
                    dismiss();
                }

                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.leave:
                // Leaves through MeetingExitManager without calling closeMeeting.
                MeetingExitManager.getManager(context).leaveMeeting();
                dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * Replaces any earlier CloseMeetingDialog, dismissing it first if it is visible, and passes
     * the same config and socket manager.
     */
    private void openIsSaveRecordMeeting() {
        if (closeMeetingDialog != null) {
            if (closeMeetingDialog.isShowing()) {
                closeMeetingDialog.dismiss();
            }
            closeMeetingDialog = null;
        }
        closeMeetingDialog = new CloseMeetingDialog();
        closeMeetingDialog.getPopwindow(context, meetingConfig, messageManager);
        closeMeetingDialog.show();
    }


    public boolean isShowing() {
        return (null == mPopupWindow) ? false : mPopupWindow.isShowing();
    }

    /**
     * A second call does nothing because the field is cleared after the first.
     */
    public void dismiss() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }


}
