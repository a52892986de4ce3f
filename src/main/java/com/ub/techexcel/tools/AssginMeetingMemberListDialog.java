/*
 * Shows the meeting's members in a vertical RecyclerView inside a full-screen dialog and reports
 * the one tapped. getPopwindow stores the context, the config and the caller's current pick, then
 * builds the view. show sizes and displays the dialog, then attaches an AssginMemberAdapter over
 * meetingConfig.getMeetingMembers(). A tap passes the member to AssginMemberListener and closes
 * the dialog, so setAssginMemberListener must be called before any tap.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingMember;
import com.ub.techexcel.adapter.AssginMemberAdapter;

public class AssginMeetingMemberListDialog {
    private Context context;
    private Dialog mPopupWindow;
    private MeetingConfig meetingConfig;
    private RecyclerView recyclerView;
    private AssginMemberListener assginMemberListener;
    MeetingMember meetingMember;

    public void setAssginMemberListener(AssginMemberListener assginMemberListener) {
        this.assginMemberListener = assginMemberListener;
    }

    public void getPopwindow(Context context, MeetingConfig member, MeetingMember meetingMember) {
        this.context = context;
        this.meetingConfig = member;
        this.meetingMember=meetingMember;
        getPopupWindowInstance();
    }


    /**
     * When a dialog already exists it is only dismissed and nothing new is built; a new dialog is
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
        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.assgin_member, null);
        recyclerView = (RecyclerView) popupWindow_view.findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // No dismiss listener is registered here, so mPopupWindow is cleared only through this
        // class's dismiss().
        mPopupWindow = new Dialog(context, R.style.my_dialog);
        mPopupWindow.setContentView(popupWindow_view);
        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }


    /**
     * Same width rule as the host dialog: 9/10 of the decor width in portrait, half the display
     * width in landscape. The adapter is rebuilt on each call from the config's current member
     * list, so members added between calls appear.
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

        AssginMemberAdapter historyConversationAdapter = new AssginMemberAdapter(context, meetingConfig.getMeetingMembers());
        historyConversationAdapter.setOnSoundtrackClickedListener(new AssginMemberAdapter.OnSoundtrackClickedListener() {

            public void onItemClick(MeetingMember member) {
                // The listener is called without a null check, and the dialog closes after the
                // callback returns.
                assginMemberListener.assgin(member);
                dismiss();

            }
        });

        recyclerView.setAdapter(historyConversationAdapter);
    }

    /**
     * Callback that receives the member tapped in the list.
     */
    public interface AssginMemberListener {
        public void assgin(MeetingMember meetingMember);
    }


    /**
     * Returns false when no dialog exists.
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
