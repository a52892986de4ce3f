/*
 * Connects DocAndMeetingActivity's sync-room chat panel to SyncRoomChatTypeChatManager. It builds
 * a DocAndMeetingViewImpl from the same activity and MeetingConfig and forwards show, hide and
 * message calls to it. joinChatRoom is the only place mChatRoomId is set, so it has to run before
 * sendSyncRoomChatMessage.
 */
package com.belvator.techexcel.mvp.presenter;

import android.widget.ImageView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.ChatMessage;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.help.SyncRoomChatTypeChatManager;
import com.belvator.techexcel.mvp.view.viewimpl.DocAndMeetingViewImpl;
import com.belvator.techexcel.ui.DocAndMeetingActivity;

import java.util.LinkedList;

public class DocAndMeetingPresenterImpl {
    private final DocAndMeetingActivity mActivity;
    private final MeetingConfig mMeetingConfig;
    private final DocAndMeetingViewImpl mSyncRoomView;
    private String mChatRoomId;

    public DocAndMeetingPresenterImpl(DocAndMeetingActivity activity, MeetingConfig meetingConfig) {
        this.mActivity = activity;
        this.mMeetingConfig = meetingConfig;
        this.mSyncRoomView = new DocAndMeetingViewImpl(activity, meetingConfig);
    }

    public void showSyncRoomInclude(int visibility,ImageView ivMenu, int rid) {
        mSyncRoomView.setSyncRoomIncludeVisibility(visibility);
        mSyncRoomView.setMenuIconLayoutParams(ivMenu,rid);
        // Only showing binds the chat adapter; hiding leaves the adapter as it is.
        mSyncRoomView.setSyncRoomChatAdapter();
    }

    public void hideSyncRoomInclude(int visibility,ImageView ivMenu, int rid) {
        mSyncRoomView.setSyncRoomIncludeVisibility(visibility);
        mSyncRoomView.setMenuIconLayoutParams(ivMenu,rid);

    }

    public void joinChatRoom() {
        // The room id is the Classroom string resource with the lesson id appended, so lesson 42
        // gives that text followed by 42.
        mChatRoomId = mActivity.getResources().getString(R.string.Classroom) + mMeetingConfig.getLessionId();
        // Key used to look up the chat manager; for example, meeting 7 and lesson 42 give "7-42".
        String meetingIndetifier = mMeetingConfig.getMeetingId() + "-" + mMeetingConfig.getLessionId();
        SyncRoomChatTypeChatManager.getManager(mActivity, meetingIndetifier).setPresenterImpl(this, mChatRoomId);
    }

    public void sendSyncRoomChatMessage() {
        mSyncRoomView.sendSyncRoomChatMessage(mChatRoomId);
    }

    public void initMessages(LinkedList<ChatMessage> messages) {
        mSyncRoomView.initMessages(messages);
    }

    public void addMessage(ChatMessage chatMessage) {
        mSyncRoomView.addMessage(chatMessage);
    }
}
