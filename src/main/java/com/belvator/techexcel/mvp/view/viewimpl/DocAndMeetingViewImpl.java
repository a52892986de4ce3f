/*
 * Binds the sync room chat panel of a DocAndMeetingActivity. The constructor looks up the panel's
 * views, and clicks on the send button go to the activity itself. setSyncRoomChatAdapter must run
 * before initMessages or addMessage, because both do nothing while the adapter is null. Sending
 * reads the text box and posts its text through Tools.sendMessageInRoom. On success it hands the
 * message to SyncRoomChatTypeChatManager and clears the box on the main thread.
 */
package com.belvator.techexcel.mvp.view.viewimpl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.ChatAdapter;
import com.belvator.techexcel.bean.ChatMessage;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.help.SyncRoomChatTypeChatManager;
import com.belvator.techexcel.mvp.presenter.DocAndMeetingPresenterImpl;
import com.belvator.techexcel.ui.DocAndMeetingActivity;
import com.ub.techexcel.tools.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.LinkedList;

public class DocAndMeetingViewImpl
{
	/**
	 * TAG uses the presenter's simple name, so this class's log lines appear under
	 * DocAndMeetingPresenterImpl.
	 */
	private final String     TAG = DocAndMeetingPresenterImpl.class.getSimpleName();
	/**
	 * Root of the chat panel; setSyncRoomIncludeVisibility changes only this view.
	 */
	RelativeLayout mRllSyncRoomChatTypeView;
	private DocAndMeetingActivity mActivity;
	private MeetingConfig         mMeetingConfig;


	/**
	 * initView runs at once, so the activity's layout must already hold these IDs. If the send
	 * button is missing, findViewById returns null and setOnClickListener throws.
	 */
	public DocAndMeetingViewImpl(DocAndMeetingActivity activity, MeetingConfig meetingConfig)
	{
		this.mActivity = activity;
		this.mMeetingConfig = meetingConfig;
		initView();
	}

	/**
	 * sync room chat
	 */
	private RecyclerView   mChatRecyclerView;
	/**
	 * Null until setSyncRoomChatAdapter runs; it also serves as the guard in both message methods.
	 */
	private ChatAdapter    mChatAdapter;
	private LinearLayout   mLlySyncRoomChatType;
	private ImageView      mIvChatTypeEmoj;
	private EditText       mEtChatText;
	private TextView       mTvSycnRoomChatTypeSend;

	private void initView()
	{

		mRllSyncRoomChatTypeView = (RelativeLayout)mActivity.findViewById(R.id.rll_sync_room_chat_type_view);
		mChatRecyclerView = (RecyclerView)mActivity.findViewById(R.id.recyclerview_sync_room_chat_type);

		mLlySyncRoomChatType = (LinearLayout)mActivity.findViewById(R.id.lly_sync_room_chat_type);
		mIvChatTypeEmoj = (ImageView)mActivity.findViewById(R.id.iv_chat_type_emoj);
		mEtChatText = (EditText)mActivity.findViewById(R.id.edit_sync_room_chat_type);
		mTvSycnRoomChatTypeSend = (TextView)mActivity.findViewById(R.id.tv_sync_room_chat_type_send);

		// This class sets no handler of its own, so the activity must implement
		// View.OnClickListener and tell the send button apart by its ID.
		mTvSycnRoomChatTypeSend.setOnClickListener(mActivity);

	}

	public void setSyncRoomChatAdapter()
	{
		// Only the first call builds anything; later calls keep the existing adapter and the
		// messages it holds.
		if(mChatAdapter == null) {
			LinearLayoutManager linearLayoutManager =
					new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
			// stackFromEnd fills the list from the bottom, so a short chat sits next to the input
			// row.
			linearLayoutManager.setStackFromEnd(true);

			mChatRecyclerView.setLayoutManager(linearLayoutManager);
			mChatAdapter = new ChatAdapter(mActivity);
			mChatRecyclerView.setAdapter(mChatAdapter);
		}
	}

	/**
	 * set sync room chat view visibility
	 */
	public void setSyncRoomIncludeVisibility(int visibility)
	{
		// Takes View visibility constants such as View.VISIBLE or View.GONE.
		mRllSyncRoomChatTypeView.setVisibility(visibility);
	}


	/**
	 * set menu icon bottom margin
	 */
	public void setMenuIconLayoutParams(ImageView ivBall, int id)
	{
		// The cast requires the icon's parent to be a RelativeLayout; any other parent type throws
		// ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivBall.getLayoutParams();
		// id names a dimension resource, which getDimensionPixelOffset turns into whole pixels by
		// truncating. Setting the params again afterwards triggers a new layout.
		params.bottomMargin = mActivity.getResources().getDimensionPixelOffset(id);
		ivBall.setLayoutParams(params);
	}

	public void initMessages(LinkedList<ChatMessage> messages)
	{
		// With no adapter yet, the messages are dropped, not queued.
		if(mChatAdapter != null) {
			mChatAdapter.setMessages(messages);
			// Jumps to the newest message: with 5 messages the position is 4.
			mChatRecyclerView.scrollToPosition(mChatAdapter.getItemCount() - 1);
		}
	}

	public void addMessage(ChatMessage chatMessage)
	{
		if(mChatAdapter != null) {
			// Appends one message, then scrolls the same way initMessages does.
			mChatAdapter.addMessage(chatMessage);
			mChatRecyclerView.scrollToPosition(mChatAdapter.getItemCount() - 1);
		}
	}

	/**
	 * sync chat room send message
	 */
	public void sendSyncRoomChatMessage(final String roomId)
	{
		String content = mEtChatText.getText().toString();
		// Empty text sends nothing. Whitespace-only text is not empty for TextUtils.isEmpty and is
		// sent.
		if(!TextUtils.isEmpty(content)) {
			// roomId is final because the anonymous callback reads it.
			Tools.sendMessageInRoom(content, roomId, new IRongCallback.ISendMessageCallback()
			{
				@Override
				public void onAttached(Message message)
				{

				}

				@Override
				public void onSuccess(final Message message)
				{
					Log.e(TAG, "on_success:" + message);
					// The sent message goes to the chat manager obtained for this activity and
					// room ID.
					SyncRoomChatTypeChatManager.getManager(mActivity, roomId).wrapMessage(message);
					// observeOn moves the EditText change onto the main thread, where view changes
					// must happen. subscribe() with no arguments starts the chain; without it
					// doOnNext never runs.
					Observable.just(message)
							.observeOn(AndroidSchedulers.mainThread())
							.doOnNext(new Consumer<Message>()
							{
								@Override
								public void accept(Message message)
										throws Exception
								{
									// Guards the text box in case it has been cleared.
									if(mEtChatText != null) {
										mEtChatText.setText("");
									}
								}
							})
							.subscribe();
				}

				@Override
				public void onError(Message message, RongIMClient.ErrorCode errorCode)
				{

				}
			});
		}
	}
}
