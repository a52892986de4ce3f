/*
 * Builds and drives a full-screen dialog for ending a meeting, optionally after handing the host
 * role to another member. getPopwindow takes the context, meeting config and socket manager and
 * builds the view, then show sizes and displays it. The selecthost row opens
 * AssginMeetingMemberListDialog, and its callback stores the picked member in meetingMember and
 * relabels the exit button. Pressing exit then follows one of two paths based on meetingMember.
 * With no member picked the meeting is closed, through CloseMeetingDialog when it is recorded.
 * With a member picked a make_host request is sent and the user leaves once it answers.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.MeetingExitManager;
import com.belvator.techexcel.tool.SocketMessageManager;

public class AssginHostDialog implements View.OnClickListener {
    private Context context;
    private SocketMessageManager messageManager;
    /**
     * Null when no dialog is built or after dismissal; isShowing, dismiss and
     * getPopupWindowInstance all branch on this.
     */
    public Dialog mPopupWindow;
    private MeetingConfig meetingConfig;
    private TextView exitText, cancelText;
    private RelativeLayout selecthost;
    private TextView hostname;
    private ImageView image;
    private CloseMeetingDialog closeMeetingDialog;
    private AssginMeetingMemberListDialog assginMeetingMemberListDialog;

    /**
     * Member chosen in the list dialog; stays null until a non-null pick arrives, and whether it
     * is null decides what the exit button does.
     */
    private MeetingMember meetingMember;

    public void getPopwindow(Context context, MeetingConfig member, SocketMessageManager messageManager) {
        this.context = context;
        meetingConfig = member;
        this.messageManager = messageManager;
        getPopupWindowInstance();
    }


    /**
     * When a dialog already exists it is only dismissed and the call returns without building one;
     * a new dialog is built only when none exists.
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
        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.assgin_host, null);

        exitText = (TextView) popupWindow_view.findViewById(R.id.exit);
        cancelText = (TextView) popupWindow_view.findViewById(R.id.cancel);

        selecthost = (RelativeLayout) popupWindow_view.findViewById(R.id.selecthost);
        image = (ImageView) popupWindow_view.findViewById(R.id.image);
        // The avatar stays hidden until a member is picked in openselectmember.
        image.setVisibility(View.GONE);
        hostname = (TextView) popupWindow_view.findViewById(R.id.hostname);

        exitText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        selecthost.setOnClickListener(this);
        mPopupWindow = new Dialog(context, R.style.my_dialog);
        // Clears the field on any dismissal, including one not made through dismiss(), so later
        // isShowing and getPopupWindowInstance calls see no dialog.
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
     * Must follow getPopwindow, since it reads mPopupWindow and casts context to Activity.
     * Example: in portrait with a 1080-pixel decor view the width is 1080*9/10 = 972 px; in
     * landscape on a 2340-pixel display it is 2340*1/2 = 1170 px.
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
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                // No successor picked: the meeting itself is ended instead of being left.
                if (meetingMember == null) {
                    // Recorded meetings go through CloseMeetingDialog and this dialog stays open;
                    // otherwise closeMeeting(false) runs and this dialog closes.
                    if (meetingConfig.isRecordMeeting()) {
                        openIsSaveRecordMeeting();
                    } else {
                        MeetingExitManager.getManager(context).closeMeeting(false);
                        dismiss();
                    }
                } else {
                    // A successor is chosen, so the server is asked to make that user host; the
                    // user id is appended to the query string unchanged.
                    String url = AppConfig.URL_MEETING_BASE + "member/make_host?userId=" + meetingMember.getUserId();
                    // Leaving and dismissal run only inside the callback, so the dialog stays up
                    // and the user stays in the meeting until the service answers.
                    ServiceInterfaceTools.getinstance().makeHost(url, 4487, new ServiceInterfaceListener() {
                        @Override
                        public void getServiceReturnData(Object object) {
                            MeetingExitManager.getManager(context).leaveMeeting();
                            dismiss();
                        }
                    });
                }


                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.selecthost:
                openselectmember();
                break;
            default:
                break;

        }
    }

    /**
     * Replaces any earlier CloseMeetingDialog, dismissing it first if it is visible, so this
     * object holds at most one, and hands it the same config and socket manager.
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


    /**
     * Builds a fresh member list each time and passes the current pick; if the callback delivers
     * null, the previous choice and labels stay as they were.
     */
    private void openselectmember() {
        if (assginMeetingMemberListDialog != null) {
            if (assginMeetingMemberListDialog.isShowing()) {
                assginMeetingMemberListDialog.dismiss();
            }
            assginMeetingMemberListDialog = null;
        }
        assginMeetingMemberListDialog = new AssginMeetingMemberListDialog();
        assginMeetingMemberListDialog.getPopwindow(context, meetingConfig, meetingMember);
        assginMeetingMemberListDialog.setAssginMemberListener(new AssginMeetingMemberListDialog.AssginMemberListener() {
            @Override
            public void assgin(MeetingMember member) {
                if (member != null) {
                    meetingMember = member;
                    hostname.setText(meetingMember.getUserName());
                    image.setVisibility(View.VISIBLE);

                    String avatarUrl = meetingMember.getAvatarUrl();
                    Uri uri;
                    // Falls back to a bundled drawable when the member has no avatar URL, so each
                    // pick replaces the shown picture.
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        uri = Uri.parse(avatarUrl);
                    } else {
                        uri = Tools.getUriFromDrawableRes(context, R.drawable.hello);
                    }

                    image.setImageURI(uri);
                    // Exit is relabelled because pressing it now hands over the host role and
                    // leaves, instead of ending the meeting.
                    exitText.setText(context.getString(R.string.new_leave));
                }
            }
        });
        assginMeetingMemberListDialog.show();
    }


    /**
     * Returns false when no dialog exists, so it can be called before getPopwindow or after
     * dismiss.
     */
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
