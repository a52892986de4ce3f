/*
 * Asks the user to confirm deleting a meeting in a centered dialog that cannot be cancelled. The
 * constructor builds the dialog and show opens it. Confirm calls the registered
 * OnMeetingDeleteOnListener, and both buttons close the dialog. Dismissing also drops the dialog
 * reference, so each instance can be shown only once and a new one is needed for the next prompt.
 */
package com.ub.techexcel.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;

public class MeetingDeleteDialog implements View.OnClickListener {
    private Context host;
    private View view;
    private TextView tv_delete_cancel, tv_delete_confirm;
    private Dialog meetingDeleteDialog = null;
    private OnMeetingDeleteOnListener onMeetingDeleteOnListener;

    public void setOnMeetingDeleteOnListener(OnMeetingDeleteOnListener onMeetingDeleteOnListener) {
        this.onMeetingDeleteOnListener = onMeetingDeleteOnListener;

    }

    public MeetingDeleteDialog(Context host) {
        this.host = host;
        initPopuptWindow();
    }

    // pop窗口初始化
    public void initPopuptWindow() {
        view = LayoutInflater.from(host).inflate(
                R.layout.layout_dialog_meeting_delete_confirm, null);
        tv_delete_cancel = view.findViewById(R.id.tv_delete_cancel);
        tv_delete_cancel.setOnClickListener(this);
        tv_delete_confirm = view.findViewById(R.id.tv_delete_confirm);
        tv_delete_confirm.setOnClickListener(this);
        meetingDeleteDialog = new Dialog(host, R.style.my_dialog);
        meetingDeleteDialog.setContentView(view);
        // Back presses cannot close it; only the two buttons do.
        meetingDeleteDialog.setCancelable(false);
        Window window = meetingDeleteDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width comes from a dimension resource rather than a fixed pixel count, so it follows
        // the device's resources.
        lp.width = host.getResources().getDimensionPixelSize(R.dimen.microphone_dialog_width);
        meetingDeleteDialog.getWindow().setAttributes(lp);

    }

    public void dismiss() {
        if (meetingDeleteDialog != null) {
            meetingDeleteDialog.dismiss();
            meetingDeleteDialog = null;
        }

    }

    public void show() {
        if (meetingDeleteDialog != null) {
            meetingDeleteDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_cancel:
                dismiss();
                break;

            // A listener must be set before confirm is tapped, because it is called without a null
            // check. It runs before the dialog is closed.
            case R.id.tv_delete_confirm:
                onMeetingDeleteOnListener.onDelete();
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface OnMeetingDeleteOnListener {
        public void onDelete();
    }

}
