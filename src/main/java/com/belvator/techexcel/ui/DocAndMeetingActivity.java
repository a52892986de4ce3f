package com.belvator.techexcel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.mvp.presenter.DocAndMeetingPresenterImpl;

/**
 * The meeting and sync-room screen, opened from a sync room found in search, the meeting schedule
 * and a started meeting. Beside the shared meeting parts (BaseWebActivity) it shows an empty sync
 * room and hosts the sync room's chat.
 */
public class DocAndMeetingActivity extends BaseWebActivity implements View.OnClickListener {

    /**
     * The open screen's meeting; the member list, the sync-room members and its popups read it.
     */
    public static MeetingConfig meetingConfig;

    RelativeLayout emptySyncroom;

    private DocAndMeetingPresenterImpl presenter;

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
        } else {
            presenter.hideSyncRoomInclude(View.GONE, meetingMenu, R.dimen.meeting_menu_bottom);
        }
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
        }
    }
}
