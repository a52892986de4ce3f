/*
 * Picks which exit dialog to show when a user leaves a meeting, based on meeting type, whether the
 * user is an organizer, and how many organizers and members there are. exitMeeting stores the
 * config and message manager in fields. isHoster, the dialog builders, leaveMeeting and
 * closeMeeting all read those fields, so exitMeeting has to run first. Each dialog is rebuilt on
 * every call after any showing copy is dismissed.
 */
package com.belvator.techexcel.dialog;

import android.content.Context;
import android.util.Log;

import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.params.EventRegisterSuccess;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.PageActionsAndNotesMgr;
import com.belvator.techexcel.tool.SocketMessageManager;
import com.ub.techexcel.tools.AssginHostDialog;
import com.ub.techexcel.tools.AssginNoHostDialog;
import com.ub.techexcel.tools.CloseMeetingDialog;
import com.ub.techexcel.tools.ExitDialog;

import org.greenrobot.eventbus.EventBus;

//退出管理器
public class MeetingExitManager {
	static volatile MeetingExitManager instance;
	private Context mContext;

	private MeetingConfig meetingConfig;
	private SocketMessageManager messageManager;

	private AssginHostDialog assginHostDialog;
	private AssginNoHostDialog assginNoHostDialog;
	private CloseMeetingDialog closeMeetingDialog;
	private ExitDialog exitDialog;

	private MeetingExitManager(Context context) {
		mContext = context;
	}

	public static MeetingExitManager getManager(Context context) {

		if (instance == null) {
			synchronized (SocketMessageManager.class) {
				if (instance == null) {
					instance = new MeetingExitManager(context);
				}
			}
		}
		// The context is replaced on every call, so dialogs attach to the most recent caller's
		// context.
		instance.mContext = context;
		return instance;
	}

	/**
	 * Reads the field set by exitMeeting; it is null before exitMeeting has run.
	 */
	public boolean isHoster(){
		return meetingConfig.isMemberOrganizer(AppConfig.UserID);
	}


	public void exitMeeting(MeetingConfig meetingConfig, SocketMessageManager messageManager){
		this.meetingConfig = meetingConfig;
		this.messageManager = messageManager;

		// For example, a host with 1 organizer and 3 members gets the assign-host dialog; the same
		// host alone gets the close-meeting dialog; with 2 organizers the host gets the
		// leave-without-assigning dialog.
		if (meetingConfig.getType() != 0) {
			openExitPopup();
		}else {
			if (isHoster()) {//主持人退出
				//  有联席主持，立起别人做
				if (meetingConfig.getMeetingOrganizers().size() > 1) {
					openNoOrganizerLeave();
				}
				// 联席主持只有一人，还有其他人
				else if (meetingConfig.getMeetingMembers().size() > 1) {
					openAssginOtherHoster();//移交主持人
				} else {
					openIsSaveRecordMeeting();
				}
			} else {//普通人退出
				openExitPopup();
			}
		}
	}

	private void openNoOrganizerLeave() {
		if (assginNoHostDialog != null) {
			if (assginNoHostDialog.isShowing()) {
				assginNoHostDialog.dismiss();
			}
			assginNoHostDialog = null;
		}
		assginNoHostDialog = new AssginNoHostDialog();
		assginNoHostDialog.getPopwindow(mContext, meetingConfig, messageManager);
		assginNoHostDialog.show();
	}


	private void openExitPopup() {
		if (exitDialog != null) {
			if (exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			exitDialog = null;
		}
		exitDialog = new ExitDialog();
		exitDialog.getPopwindow(mContext, meetingConfig, messageManager);
		exitDialog.show();
	}

	//没有联席主持的情况下移交权限。
	private void openAssginOtherHoster() {
		if (assginHostDialog != null) {
			if (assginHostDialog.isShowing()) {
				assginHostDialog.dismiss();
			}
			assginHostDialog = null;
		}
		assginHostDialog = new AssginHostDialog();
		assginHostDialog.getPopwindow(mContext, meetingConfig, messageManager);
		assginHostDialog.show();
	}

	private void openIsSaveRecordMeeting() {
		if (closeMeetingDialog != null) {
			if (closeMeetingDialog.isShowing()) {
				closeMeetingDialog.dismiss();
			}
			closeMeetingDialog = null;
		}
		closeMeetingDialog = new CloseMeetingDialog();
		closeMeetingDialog.getPopwindow(mContext, meetingConfig, messageManager);
		closeMeetingDialog.show();
	}


	/**
	 * Sends the leave message, then clears the instance and posts EventRegisterSuccess so
	 * listeners can react to the exit.
	 */
	public void leaveMeeting() {

		Log.e("MeetingExitManager", "离开");
		messageManager.sendMessage_LeaveMeeting(meetingConfig);
		instance = null;
		EventBus.getDefault().post(new EventRegisterSuccess());

	}
	//  退出并结束会议
	public void closeMeeting(boolean isRecordMeeting) {
		Log.e("MeetingExitManager", "退出并结束会议");
		messageManager.sendMessage_UpdateAttchment(meetingConfig);
		messageManager.sendMessage_EndMeeting(meetingConfig);
		PageActionsAndNotesMgr.requestActionsSaved(meetingConfig,isRecordMeeting);

		instance = null;
		EventBus.getDefault().post(new EventRegisterSuccess());
	}

}
