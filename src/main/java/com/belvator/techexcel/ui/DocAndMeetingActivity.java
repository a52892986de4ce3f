package com.belvator.techexcel.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventSocketMessage;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.bean.ShareInviteData;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.frgment.SyncroomMemberFragment;
import com.belvator.techexcel.help.PopMeetingSchedule;
import com.belvator.techexcel.mvp.presenter.DocAndMeetingPresenterImpl;
import com.belvator.techexcel.syncroom.RealTimeShareCloseDialog;
import com.belvator.techexcel.syncroom.RealTimeShareInvitedHelper;
import com.belvator.techexcel.syncroom.RealTimeShareLivePersonsHelper;
import com.belvator.techexcel.syncroom.RealTimeShareMenuHelper;
import com.belvator.techexcel.syncroom.support.OnMenuClickListener;
import com.google.gson.Gson;
import com.ub.techexcel.tools.JoinSharedSyncroomDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The meeting and sync-room screen, opened from a sync room found in search, the meeting schedule
 * and a started meeting. Beside the shared meeting parts (BaseWebActivity) it shows an empty sync
 * room and hosts the sync room's chat, its member list and its real-time share: the share layouts
 * invite, the live panel sits in the remote share layout, and the wait's close ends the share.
 * A sync room's menu offers its meetings (PopMeetingSchedule), an invitation to another member's
 * share opens JoinSharedSyncroomDialog, and the contacts permission reaches the member list's invite.
 */
public class DocAndMeetingActivity extends BaseWebActivity implements View.OnClickListener {

    /**
     * The open screen's meeting; the member list, the sync-room members and its popups read it.
     */
    public static MeetingConfig meetingConfig;

    RelativeLayout emptySyncroom;

    private DocAndMeetingPresenterImpl presenter;
    private RealTimeShareMenuHelper shareMenuHelper;
    private RealTimeShareLivePersonsHelper livePersonsHelper;
    private JoinSharedSyncroomDialog joinSharedSyncroomDialog;

    /**
     * A sync room (type 1) shows its chat and joins the chat room of its lesson.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DocAndMeetingPresenterImpl(this, meetingConfig);
        if (meetingConfig.getType() == 1) {
            presenter.showSyncRoomInclude(View.VISIBLE, meetingMenu, R.dimen.meeting_menu_above_chat);
            presenter.joinChatRoom();
            meetingMenu.setOnClickListener(this);
        } else {
            presenter.hideSyncRoomInclude(View.GONE, meetingMenu, R.dimen.meeting_menu_bottom);
        }
        initRealTimeShare();
    }

    private void initRealTimeShare() {
        shareMenuHelper = new RealTimeShareMenuHelper();
        livePersonsHelper = new RealTimeShareLivePersonsHelper(this, remoteShareLayout, new OnMenuClickListener() {
            @Override
            public void onInviteClick() {
                shareMenuHelper.showContact(DocAndMeetingActivity.this, meetingConfig, true, null);
            }

            @Override
            public void onLiveMemberClick(ArrayList<MeetingMember> liveList) {
                shareMenuHelper.showContact(DocAndMeetingActivity.this, meetingConfig, false, liveList);
            }
        });
        shareMenuHelper.setRealTimeShareInvite(new RealTimeShareMenuHelper.OnRealTimeShareInvite() {
            @Override
            public void success() {
                remoteShareLayout.setVisibility(View.VISIBLE);
                layout_share_wait.setVisibility(View.VISIBLE);
                livePersonsHelper.showView();
                livePersonsHelper.loadData(meetingConfig.getMeetingId());
            }
        });
        shareLayout.setOnClickListener(this);
        _shareLayout.setOnClickListener(this);
        ivWaitClose.setOnClickListener(this);
    }

    /**
     * A sync room lists its members (SyncroomMemberFragment, all types).
     */
    @Override
    protected Fragment newMembersFragment() {
        if (meetingConfig.getType() != 1) {
            return super.newMembersFragment();
        }
        Fragment fragment = new SyncroomMemberFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", 1);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_doc_and_meeting;
    }

    @Override
    protected void setMeetingConfig(MeetingConfig meetingConfig) {
        DocAndMeetingActivity.meetingConfig = meetingConfig;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sync_room_chat_type_send) {
            presenter.sendSyncRoomChatMessage();
        } else if (v.getId() == R.id.layout_share || v.getId() == R.id._layout_share) {
            shareMenuHelper.showContact(this, meetingConfig, true, null);
        } else if (v.getId() == R.id.meeting_menu) {
            final PopMeetingSchedule schedule = new PopMeetingSchedule(this);
            schedule.setFavoritePoPListener(new PopMeetingSchedule.FavoritePoPListener() {
                @Override
                public void startMeeting() {
                    schedule.doStartMeeting(AppConfig.ClassRoomID);
                }

                @Override
                public void success() {
                }
            });
            schedule.show(meetingLayout, rootView, String.valueOf(meetingConfig.getLessionId()));
        } else if (v.getId() == R.id.ivWaitClose) {
            RealTimeShareCloseDialog closeDialog = new RealTimeShareCloseDialog();
            closeDialog.getPopwindow(this, meetingConfig.getLessionId());
            closeDialog.setListener(new RealTimeShareCloseDialog.OnClearLabelListener() {
                @Override
                public void confirm() {
                    livePersonsHelper.hideView();
                    remoteShareLayout.setVisibility(View.GONE);
                }

                @Override
                public void cancel() {
                }
            });
            closeDialog.show();
        }
    }

    /**
     * The meeting socket's REALTIME_SHARE_INVITATION: another member invites this sync room's user
     * to a real-time share. Joining accepts it and shows the share's live members.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareInvitation(EventSocketMessage event) {
        if (!"REALTIME_SHARE_INVITATION".equals(event.getAction()) || event.getMessage().optJSONObject("data") == null) {
            return;
        }
        ShareInviteData invite = new Gson().fromJson(event.getMessage().optJSONObject("data").toString(), ShareInviteData.class);
        if (joinSharedSyncroomDialog == null) {
            joinSharedSyncroomDialog = new JoinSharedSyncroomDialog(this, meetingConfig);
            joinSharedSyncroomDialog.setJoinSyncroomListener(new JoinSharedSyncroomDialog.OnJoinSyncroomListener() {
                @Override
                public void joinSyncroom(ShareInviteData inviteData) {
                    RealTimeShareInvitedHelper.accept(DocAndMeetingActivity.this, meetingConfig);
                    remoteShareLayout.setVisibility(View.VISIBLE);
                    livePersonsHelper.showView();
                    livePersonsHelper.loadData(meetingConfig.getMeetingId());
                }
            });
        }
        if (joinSharedSyncroomDialog.isShowing()) {
            joinSharedSyncroomDialog.refresh(invite);
        } else {
            joinSharedSyncroomDialog.show(invite);
        }
    }

    /**
     * The contacts permission the member list's invite dialog asked for (601).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (membersFragment != null) {
            membersFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
