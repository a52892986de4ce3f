package com.belvator.techexcel.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;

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
    }
}
