package com.belvator.techexcel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventDeleteDocs;
import com.belvator.techexcel.bean.EventShowMenuIcon;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.belvator.techexcel.conference.support.OnDocumentClickListener;
import com.belvator.techexcel.help.ConferenceFileDialog;
import com.belvator.techexcel.meeting.helper.SendMessageHandleHelper;
import com.belvator.techexcel.meeting.support.CommonHandleCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The conference screen: the shared meeting parts (BaseWebActivity) plus the document video's
 * previous/next buttons and the agenda. The meeting menu opens the agenda (the menu icon comes back
 * when it closes); a document picked there is shown; socket message 34 loads its H5 page in the
 * web view.
 */
public class ConferenceMeetingActivity extends BaseWebActivity {

    /**
     * The open conference; SendMessageHandleHelper builds the H5 page URL from it.
     */
    public static MeetingConfig meetingConfig;

    ImageView ivDocVideoPre;
    ImageView ivDocVideoNext;

    private ConferenceFileDialog fileDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileDialog = new ConferenceFileDialog(this, meetingConfig);
        fileDialog.setInMeeting(true);
        fileDialog.setDocumentClickListener(new OnDocumentClickListener() {
            @Override
            public void onDocumentClick(MeetingDocument meetingDocument) {
                try {
                    showDocument(meetingDocument);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        meetingMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meetingMenu.setVisibility(View.GONE);
                fileDialog.show(v, videoManager.isPrepared(), null, null);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_conference_meeting;
    }

    @Override
    protected void setMeetingConfig(MeetingConfig meetingConfig) {
        ConferenceMeetingActivity.meetingConfig = meetingConfig;
    }

    /**
     * 34: the H5 page of the conference (agenda, time or title page) goes into the web view.
     */
    @Override
    protected void handleSendMessage(int actionType, JSONObject data) throws JSONException {
        if (actionType == 34) {
            SendMessageHandleHelper.handleSendMessageActionType34(data, new CommonHandleCallback() {
                @Override
                public void onSuccess(String url) {
                    syncWeb.loadUrl(url);
                }
            });
        } else {
            super.handleSendMessage(actionType, data);
        }
    }

    /**
     * The agenda posts this when it closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMenuIcon(EventShowMenuIcon event) {
        meetingMenu.setVisibility(View.VISIBLE);
    }

    /**
     * A document deleted from the agenda leaves its list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void documentDeleted(EventDeleteDocs event) {
        fileDialog.refresh();
    }
}
