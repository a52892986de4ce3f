/*
 * Shows a popup menu for one sync-room member with chat, make-admin and remove rows. showAtLeft
 * stores the member, shows the admin row only when the passed role is 2, and labels the remove row
 * as exiting when the member is the current user, or as moving them out of the room otherwise.
 * onClick forwards the stored member to the registered listener and then dismisses. The popup is
 * placed with the same orientation-dependent positioning as the meeting member popup.
 */
package com.belvator.techexcel.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.tool.ToastUtils;
import com.ub.techexcel.bean.SyncRoomMember;
import com.ub.techexcel.tools.Tools;

public class PopSyncroomMemberSetting extends PopupWindow implements View.OnClickListener{
	 /**
	  * Inflated root, also passed to PopupWindowUtil to size the popup when computing its
	  * position.
	  */
	 private View view;
	 private LinearLayout setsyncroomadmin;
	 private LinearLayout removesyncroom;
	 private LinearLayout mLlyMemberStartChat;
	 private TextView mTvExitText;
	private Context context;
	/**
	 * Set by showAtLeft; until then onClick skips both callbacks.
	 */
	private SyncRoomMember syncRoomMember;
	
	/**
	 * Callbacks fire only when both the stored member and the listener are non-null.
	 */
	public interface OnMemberSettingChanged{
		void setSyncroomAdmin(SyncRoomMember syncRoomMember);//设置为管理员
		void removeSyncroom(SyncRoomMember syncRoomMember);

	}
	private OnMemberSettingChanged onMemberSettingChanged;
	public void setOnMemberSettingChanged(OnMemberSettingChanged onMemberSettingChanged) {
		this.onMemberSettingChanged=onMemberSettingChanged;
	}

	private MeetingConfig	meetingConfig;

	public PopSyncroomMemberSetting(Context context) {
		super(context);
		this.context = context;
		initalize();
	}

	private void initalize() {
		view = LayoutInflater.from(context).inflate(R.layout.pop_syncroom_member_options, null);
		View viewById = view.findViewById(R.id.lly_ppw_syncroom_member_option);
		// Alpha ranges from 0 to 255, so 204 makes the option panel's background 80% opaque.
		viewById.getBackground().setAlpha(204);
		mLlyMemberStartChat = (LinearLayout) view.findViewById(R.id.lly_ppw_syncroom_member_chat);
		setsyncroomadmin = (LinearLayout) view.findViewById(R.id.lly_ppw_syncroom_member_set_admin);
		removesyncroom = (LinearLayout) view.findViewById(R.id.lly_ppw_syncroom_member_exit);
		mTvExitText = (TextView) view.findViewById(R.id.tv_member_exit_text);
		// The chat, admin and remove rows share this popup as their click listener, and onClick
		// dispatches by view id.
		mLlyMemberStartChat.setOnClickListener(this);
		setsyncroomadmin .setOnClickListener(this);
		removesyncroom.setOnClickListener(this);
		setContentView(view);
		initWindow();
	}
	
	private void initWindow() {
		// Both sizes wrap the content, unlike the meeting popup's fixed width.
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		update();
	}
	


	
	/**
	 * `role` is supplied by the caller and is not read from the member. Only a value of 2 reveals
	 * the admin row.
	 */
	public void showAtLeft(SyncRoomMember syncroomMember, View view, MeetingConfig meetingConfig, int role) {
		this.syncRoomMember = syncroomMember;
		this.meetingConfig = meetingConfig;
		if (role == 2) {
			setsyncroomadmin.setVisibility(View.VISIBLE);
		} else {
			setsyncroomadmin.setVisibility(View.GONE);
		}
		// The member id is converted to a string so it can be compared with AppConfig.UserID. The
		// call is made on UserID, so UserID must be non-null here.
		if (AppConfig.UserID.equals(String.valueOf(syncroomMember.getMemberID()))) {
			mTvExitText.setText(R.string.new_exit);
		} else {
			mTvExitText.setText(R.string.move_out_of_the_speaker_room);
		}

		// Portrait uses calculatePopWindowPos2 with a margin of 1230, and landscape uses
		// calculatePopWindowPos with 50. Both then move x 20 px left.
		int marginLeft = 50;
		if (Tools.isOrientationPortrait((Activity) context)) {
			marginLeft = 1230;
			int[] pos = com.belvator.techexcel.tool.PopupWindowUtil.calculatePopWindowPos2(view, this.view, marginLeft);
			int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			Log.e("duang", screenHeight + ":" + pos[1] + "  " + pos[0]);
			pos[0] = pos[0] - 20;
			// Gravity START | TOP makes pos an offset from the window's top-left corner.
			showAtLocation(view, Gravity.START | Gravity.TOP, pos[0], pos[1]);
		} else {
			marginLeft = 50;
			int[] pos = com.belvator.techexcel.tool.PopupWindowUtil.calculatePopWindowPos(view, this.view, marginLeft);
			int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			Log.e("duang", screenHeight + ":" + pos[1] + "  " + pos[0]);
			pos[0] = pos[0] - 20;
			showAtLocation(view, Gravity.START | Gravity.TOP, pos[0], pos[1]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// The chat row fires no callback; it only shows a toast and closes.
			case R.id.lly_ppw_syncroom_member_chat:
				ToastUtils.show(context,"无设计图与需求,待开发");
				PopSyncroomMemberSetting.this.dismiss();
				break;
			// The same removeSyncroom callback fires whether the row reads as exiting or as
			// removing someone; only its label differs.
			case R.id.lly_ppw_syncroom_member_exit:
				 if (syncRoomMember != null && onMemberSettingChanged != null ) {
					 onMemberSettingChanged.removeSyncroom(syncRoomMember);
				 }
				PopSyncroomMemberSetting.this.dismiss();
				break;
			case R.id.lly_ppw_syncroom_member_set_admin:
				if(syncRoomMember != null && onMemberSettingChanged != null)
				{
					onMemberSettingChanged.setSyncroomAdmin(syncRoomMember);
				}
				PopSyncroomMemberSetting.this.dismiss();
				break;

		}
	}

	
}
