/*
 * Builds and shows a full-screen confirmation dialog for leaving a meeting, sized to the host
 * screen. getPopwindow stores the host and collaborators, then either dismisses an existing dialog
 * or inflates a new one. show() sizes and displays it, and onClick handles the leave and cancel
 * buttons. dismiss() clears mPopupWindow so that the next getPopwindow builds a fresh dialog.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.dialog.MeetingExitManager;
import com.belvator.techexcel.tool.SocketMessageManager;

public class ExitDialog implements View.OnClickListener {
    private Context context;
    public Dialog mPopupWindow;

    private MeetingConfig meetingConfig;

    private SocketMessageManager messageManager;
    public void getPopwindow(Context host, MeetingConfig meetingConfig, SocketMessageManager manager) {
        context = host;
        this.meetingConfig = meetingConfig;
        this.messageManager = manager;

        getPopupWindowInstance();
    }
    /**
     * When a dialog is already held it is only dismissed, and the reference is kept. A second call
     * therefore does not rebuild, and only dismiss() clears the field.
     */
    public void getPopupWindowInstance() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }
    private TextView cancelText;
    private TextView exitText;
    private TextView leaveText;
    private TextView leavepropt;
    private TextView titleText;

    /**
     * FLAG_FULLSCREEN on the dialog window keeps the status bar hidden while the dialog is up.
     */
    public void initPopuptWindow() {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_exit_doc, null);
        exitText = (TextView) view.findViewById(R.id.exit);
        leaveText = (TextView) view.findViewById(R.id.leave);
        cancelText = (TextView) view.findViewById(R.id.cancel);
        leavepropt = (TextView) view.findViewById(R.id.leavepropt);
        titleText = (TextView) view.findViewById(io.rong.imkit.R.id.title);


        exitText.setOnClickListener(this);
        leaveText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        mPopupWindow = new Dialog(context,R.style.my_dialog);
        mPopupWindow.setContentView(view);
        Window dialogWindow = mPopupWindow.getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }


    /**
     * Requires a prior build and an Activity context, because the portrait check casts it.
     * Portrait uses 90% of the decor width, so 1080 gives 972. Landscape uses half the screen
     * width, so 2400 gives 1200.
     */
    public void show() {

        WindowManager.LayoutParams params = mPopupWindow.getWindow().getAttributes();
		 if (Tools.isOrientationPortrait((Activity) context)) {
         View view = ((Activity) context).getWindow().getDecorView();
            params.width = view.getMeasuredWidth() * 9 / 10;

        } else {
            params.width = context.getResources().getDisplayMetrics().widthPixels * 1 / 2;
        }
        mPopupWindow.getWindow().setAttributes(params);
        // The dialog is not shown when Utils.isActivityAlive reports the host activity as gone.
        if (context instanceof Activity && Utils.isActivityAlive((Activity) context)) {
            mPopupWindow.show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks MeetingExitManager to leave the meeting and then closes the dialog.
            case R.id.leave:
                MeetingExitManager.getManager(context).leaveMeeting();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public boolean isShowing(){
        return mPopupWindow==null?false:mPopupWindow.isShowing();
    }

    /**
     * Nulling the field after dismissing lets the next getPopwindow inflate a new dialog instead
     * of only dismissing.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
}
