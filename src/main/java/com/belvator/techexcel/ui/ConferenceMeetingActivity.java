package com.belvator.techexcel.ui;

import android.widget.ImageView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;

/**
 * The conference screen: the shared meeting parts (BaseWebActivity) plus the document video's
 * previous/next buttons and the agenda.
 */
public class ConferenceMeetingActivity extends BaseWebActivity {

    /**
     * The open conference; SendMessageHandleHelper builds the H5 page URL from it.
     */
    public static MeetingConfig meetingConfig;

    ImageView ivDocVideoPre;
    ImageView ivDocVideoNext;

    @Override
    protected int getLayout() {
        return R.layout.activity_conference_meeting;
    }

    @Override
    protected void setMeetingConfig(MeetingConfig meetingConfig) {
        ConferenceMeetingActivity.meetingConfig = meetingConfig;
    }
}
