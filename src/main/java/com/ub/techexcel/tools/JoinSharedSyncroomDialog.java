/*
 * Shows a dialog of shared syncroom invites in a horizontal list and reports the invite the user
 * joins. The dialog is flagged full-screen and does not close on outside taps. The constructor
 * stores the context and meeting config and builds the dialog. Each show call sizes the window for
 * the current orientation, marks every invite selected and installs a fresh SyncroomInviteAdapter.
 * It opens the dialog only when the host Activity is alive and the invites have not all been
 * joined already. A join travels from the adapter's OnJoinListener to the registered
 * OnJoinSyncroomListener, closes the dialog and is recorded in datas, which later show calls
 * check. The context must be an Activity, since show casts it.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.SyncroomInviteAdapter;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.ShareInviteData;
import com.belvator.techexcel.dialog.MeetingExitManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JoinSharedSyncroomDialog implements View.OnClickListener {

    public Dialog mPopupWindow;
    private Context context;
    private RecyclerView list;
    private LinearLayout llCancel;
    private SyncroomInviteAdapter adapter;
    /**
     * Invites already joined through this dialog, compared with equals through containsAll. Show
     * calls skip opening when every invite they are given is already in here, and this class only
     * ever adds to it.
     */
    public List<ShareInviteData> datas = new ArrayList<>();
    private MeetingConfig meetingConfig;

    public JoinSharedSyncroomDialog(Context context, MeetingConfig config) {
        getPopwindow(context, config);
    }

    public interface OnJoinSyncroomListener {
        void joinSyncroom(ShareInviteData inviteData);
    }


    /**
     * Bridges the adapter's join button. A null invite only produces a short toast. Otherwise the
     * invite is forwarded, the dialog closes and the invite is remembered. With no
     * OnJoinSyncroomListener registered, nothing happens and the invite is not recorded, so it can
     * be offered again.
     */
    private SyncroomInviteAdapter.OnJoinListener joinListener = new SyncroomInviteAdapter.OnJoinListener() {
        @Override
        public void join(ShareInviteData data) {
            if (data != null) {

                if (joinSyncroomListener != null) {
                    joinSyncroomListener.joinSyncroom(data);
                    dismiss();
                    datas.add(data);
                }

            } else {
                Toast.makeText(context, "请选择", Toast.LENGTH_SHORT).show();
            }
        }
    };


    public void setJoinSyncroomListener(OnJoinSyncroomListener joinSyncroomListener) {
        this.joinSyncroomListener = joinSyncroomListener;
    }

    /**
     * Receives joined invites; it stays null until setJoinSyncroomListener is called.
     */
    OnJoinSyncroomListener joinSyncroomListener;

    public void getPopwindow(Context context, MeetingConfig meetingConfig) {
        this.context = context;
        this.meetingConfig = meetingConfig;

        initPopuptWindow();
    }

    /**
     * Dismisses the dialog if it exists, otherwise builds it. Since the constructor always builds
     * the dialog, this call normally acts as a dismiss.
     */
    public void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }


    /**
     * Inflates the layout, wires the cancel row to onClick and gives the list a horizontal
     * LinearLayoutManager. The adapter is left unset until show runs.
     */
    public void initPopuptWindow() {
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_join_shared_syncroom,
                null);
        llCancel = customView.findViewById(R.id.llCancel);
        llCancel.setOnClickListener(this);
        list = customView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));


        mPopupWindow = new Dialog(context, R.style.my_dialog);
        mPopupWindow.setContentView(customView);
        mPopupWindow.setCanceledOnTouchOutside(false);
        Window window = mPopupWindow.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Width multiplies before the integer division. For example, a measured decor width of 1080 px
     * gives 1080*9/10 = 972 px in portrait, and a 2340 px screen gives 2340*1/2 = 1170 px in
     * landscape.
     */
    public void show(ShareInviteData data) {

        WindowManager.LayoutParams params;
        params = mPopupWindow.getWindow().getAttributes();


        if (Tools.isOrientationPortrait((Activity) context)) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            params.width = decorView.getMeasuredWidth() * 9 / 10;
        } else {
            params.width = (context.getResources().getDisplayMetrics().widthPixels) * 1 / 2;
        }
        data.setSelected(true);
        // Wraps the single invite in a one-element list so the same adapter and the same
        // containsAll check serve both show overloads.
        List<ShareInviteData> d = Collections.singletonList(data);
        adapter = new SyncroomInviteAdapter(context, meetingConfig, d, joinListener);
        list.setAdapter(adapter);
        mPopupWindow.getWindow().setAttributes(params);
        Log.e("check_show", "dialog_show");
        if (context instanceof Activity) {
            if (Utils.isActivityAlive((Activity) context)) {
                // Opens only when this invite is not among the joined ones; the adapter is
                // replaced either way.
                if (!datas.containsAll(d)) {
                    Log.e("check_show", "dialog_show");
                    mPopupWindow.show();
                }
            }
        }
    }


    /**
     * Uses the same sizing and gating as the single-invite show. The dialog stays closed only if
     * every invite in the list was joined before, so one new invite is enough to open it.
     */
    public void show(List<ShareInviteData> list) {

        WindowManager.LayoutParams params;
        params = mPopupWindow.getWindow().getAttributes();


        if (Tools.isOrientationPortrait((Activity) context)) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            params.width = decorView.getMeasuredWidth() * 9 / 10;
        } else {
            params.width = (context.getResources().getDisplayMetrics().widthPixels) * 1 / 2;
        }
        for (ShareInviteData data : list) {
            data.setSelected(true);
        }
        adapter = new SyncroomInviteAdapter(context, meetingConfig, list, joinListener);
        // The parameter shadows the RecyclerView field, so the field is reached through this.
        this.list.setAdapter(adapter);
        mPopupWindow.getWindow().setAttributes(params);
        Log.e("check_show", "dialog_show");
        if (context instanceof Activity) {
            if (Utils.isActivityAlive((Activity) context)) {

                if (!datas.containsAll(list)) {
                    Log.e("check_show", "dialog_show");
                    mPopupWindow.show();
                }
            }
        }
    }


    /**
     * Recomputes only the width after a rotation. Unlike show, the portrait width here is 9/10 of
     * the display width rather than of the decor view, so 1080 px becomes 972 px.
     */
    public void oritationChanged() {
        WindowManager.LayoutParams params;
        params = mPopupWindow.getWindow().getAttributes();
        if (Tools.isOrientationPortrait((Activity) context)) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            params.width = (context.getResources().getDisplayMetrics().widthPixels) * 9 / 10;
        } else {
            params.width = (context.getResources().getDisplayMetrics().widthPixels) * 1 / 2;

        }
        mPopupWindow.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The leave id exits the meeting through the shared MeetingExitManager before closing;
            // the cancel row only closes.
            case R.id.leave:
                MeetingExitManager.getManager(context).leaveMeeting();
                dismiss();
                break;
            case R.id.llCancel:
                dismiss();
                break;
        }
    }


    public boolean isShowing() {
        return mPopupWindow == null ? false : mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Both refresh overloads change the current adapter's contents. They do nothing before the
     * first show, because the adapter is only created there.
     */
    public void refresh(ShareInviteData data) {
        if (adapter != null) {
            adapter.addInvite(data);
        }
    }

    public void refresh(List<ShareInviteData> datas) {
        if (adapter != null) {

            adapter.addInvitesWithClear(datas);
        }
    }

}
