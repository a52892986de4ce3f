/*
 * Runs per-second java.util.Timer countdowns in a meeting and, when one runs out, shows a popup
 * that offers to leave or end the meeting. In meetings of type 0 with more than one participant,
 * startTimer counts 300 seconds without a touch and then calls autoCloseMeeting with a value of
 * 120. With one participant, tenMinListener counts 600 seconds and then detectPopwindow picks the
 * host-recording popup or the regular one. Ticks run on timer threads, while expiry work is posted
 * to the Android main thread. Neither popup opens while any Agora member has audio or video
 * unmuted.
 */
package com.belvator.techexcel.dialog;

import android.content.Context;
import android.util.Log;

import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.params.EventRegisterSuccess;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.PageActionsAndNotesMgr;
import com.belvator.techexcel.service.ConnectService;
import com.belvator.techexcel.tool.SocketMessageManager;
import com.ub.techexcel.bean.AgoraMember;
import com.ub.techexcel.tools.AutoCloseHostPopup;
import com.ub.techexcel.tools.DetchedPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MeetingAutoCloseManager {
	/**
	 * Volatile for the double-checked creation in getManager; release, leaveMeeting and
	 * closeMeeting set it to null, so the next getManager builds a new manager.
	 */
	static volatile MeetingAutoCloseManager instance;
	private Timer mTimer;
	private Timer noTouchTimer;
	/**
	 * Durations in seconds, compared against tick counts from timers that fire every 1000 ms.
	 */
	private int twoMinutes = 2 * 60;
	private int fiveMinutes = 5 * 60;
	private int tenMinutes = 10 * 60;
	/**
	 * Incremented by timer threads and reset to 0 whenever their timer is cancelled, so a
	 * replacement timer always counts from zero.
	 */
	private int noTouchSecondTime = 0;
	private int secondtime = 0;

	private Context mContext;
	private DetchedPopup detchedPopup;
	private AutoCloseHostPopup autoCloseHostPopup;

	private MeetingAutoCloseManager(Context context) {
		mContext = context;
	}

	/**
	 * The context is stored only when the instance is first created; later calls ignore their
	 * argument.
	 */
	public static MeetingAutoCloseManager getManager(Context context) {

		if (instance == null) {
			synchronized (SocketMessageManager.class) {
				if (instance == null) {
					instance = new MeetingAutoCloseManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Each call cancels any running no-touch timer and resets its count, so the popup appears only
	 * after 300 seconds with no further call; for example, calling this on every touch keeps
	 * pushing the popup back.
	 */
	public void startTimer(final MeetingConfig meetingConfig, final SocketMessageManager messageManager) {
		// 如果是个人会议室不做处理 ,该会议主持人退出会议，小于2个。
		if (meetingConfig.getType() != 0
				|| meetingConfig.getMeetingMembers().size() + meetingConfig.getMeetingAuditor().size() <= 1) {
			return;
		}
		Log.e("MeetingAutoCloseManager", "starttimer");
		closeTouchDialog();
		// The local copy lets the main-thread callback see whether this timer was replaced or
		// cancelled after the tick was posted; a stale callback then returns without acting.
		final Timer touchTimer = new Timer();
		noTouchTimer = touchTimer;
		// 每秒计数，无操作满五分钟后弹出自动关闭提示
		noTouchTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				noTouchSecondTime = noTouchSecondTime + 1;
				Log.e("MeetingAutoCloseManager", "noTouchSecondTime   " + noTouchSecondTime);
				// Equality makes this fire once, on the 300th tick; the timer is cancelled on the
				// main thread, so a few more ticks may still run first.
				if (noTouchSecondTime == fiveMinutes) {
					Observable.just("").observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<String>() {
						@Override
						public void accept(String s) throws Exception {
							if (noTouchTimer != touchTimer) {
								return;
							}
							noTouchTimer.cancel();
							noTouchSecondTime = 0;
							noTouchTimer = null;
							autoCloseMeeting(twoMinutes, meetingConfig, messageManager);
						}
					}).subscribe();
				}
			}
		}, 0, 1000);
	}

	/**
	 * An empty member list returns false, so the popup is allowed to open.
	 */
	private boolean isOtherOpenAudio(final MeetingConfig meetingConfig) {
		for (int i = 0; i < meetingConfig.getAgoraMembers().size(); i++) {
			AgoraMember agoraMember = meetingConfig.getAgoraMembers().get(i);
			Log.e("MeetingAutoCloseManager", "isOtherOpenAudio    " + agoraMember.isMuteAudio() + "     isOtherOpenvideo    " + agoraMember.isMuteVideo());
			if (!(agoraMember.isMuteAudio() && agoraMember.isMuteVideo())){
				return true;
			}
		}
		return false;
	}

	public void stopTimer(MeetingConfig meetingConfig){
		if (meetingConfig == null){
			return;
		}
		// Uses the same guard as startTimer, so it only tears down what startTimer could have
		// started.
		if (meetingConfig.getType() != 0
				|| meetingConfig.getMeetingMembers().size() + meetingConfig.getMeetingAuditor().size() <= 1) {
			return;
		}
		Log.e("MeetingAutoCloseManager", "stopTimer");
		closeTouchDialog();
	}

	//还要考虑hoster的录制会议，点击touch时提醒。10分钟的提示框+listener+两分钟
	public void tenMinListener(final MeetingConfig meetingConfig, final SocketMessageManager messageManager) {
		// 如果是个人会议室不做处理 ,该会议主持人退出会议，小于2个。
		if (meetingConfig.getType() != 0) {
			return;
		}
		// With more than one participant, the ten-minute mode is dropped: its timer and popups are
		// closed and no-touch tracking starts instead.
		if (meetingConfig.getMeetingMembers().size() + meetingConfig.getMeetingAuditor().size() > 1) {
			closeDialog();
			//录制会议，也要调touch。只要无touch5分钟，大会议室就弹，分布提醒用户。
			startTimer(meetingConfig, messageManager);
			return;
		}
		// While a ten-minute timer exists, repeated calls do nothing, so the count is not
		// restarted.
		if (mTimer == null) {
			final Timer tenTimer = new Timer();
			mTimer = tenTimer;
			// 每秒计数，满十分钟后弹出提示
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					secondtime = secondtime + 1;
					Log.e("MeetingAutoCloseManager", "tenlistener  " + secondtime);
					if (secondtime == tenMinutes) {
						Observable.just("").observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								if (mTimer != tenTimer) {
									return;
								}
								mTimer.cancel();
								secondtime = 0;
								mTimer = null;
								detectPopwindow(twoMinutes, meetingConfig, messageManager);
							}
						}).subscribe();
					}
				}
			}, 0, 1000);
		}
	}

	/**
	 * Only a host in a recording meeting gets AutoCloseHostPopup, which takes no countdown;
	 * everyone else gets DetchedPopup with the given seconds.
	 */
	public void detectPopwindow(int second, final MeetingConfig meetingConfig, SocketMessageManager messageManager) {
		if (isHoster(meetingConfig)){
			if (meetingConfig.isRecordMeeting()){
				hostrecordAutoClose(meetingConfig,messageManager);
			}else {
				autoCloseMeeting(second, meetingConfig, messageManager);
			}
		}else {
			autoCloseMeeting(second, meetingConfig, messageManager);
		}
	}

	private void autoCloseMeeting(int second, final MeetingConfig meetingConfig, final SocketMessageManager messageManager) {
		boolean isopenaudio = isOtherOpenAudio(meetingConfig);
		if (isopenaudio){
			return;
		}
		// The popup is rebuilt on every call so its listener captures the current config and
		// message manager.
		if (detchedPopup != null) {
			if (detchedPopup.isShowing()) {
				detchedPopup.dismiss();
			}
			detchedPopup = null;
		}
		if (detchedPopup == null) {
			detchedPopup = new DetchedPopup();
			detchedPopup.getPopwindow(mContext);
			detchedPopup.setDetchedPopupListener(new DetchedPopup.DetchedPopupListener() {
				@Override
				public void saveExit() {
					// A host ends the meeting for everyone; any other user only leaves.
					if (isHoster(meetingConfig)) {
						closeMeeting(meetingConfig, messageManager);
					} else {
						leaveMeeting(meetingConfig, messageManager);
					}
				}

				@Override
				public void exit() {
					leaveMeeting(meetingConfig, messageManager);
				}

				@Override
				public void cancel() {
					// Asks the server to cancel its auto-close countdown.
					cancelCountDown();
				}
			});
		}

		detchedPopup.StartPop(meetingConfig,second);
	}

	private void hostrecordAutoClose(final MeetingConfig meetingConfig, final SocketMessageManager messageManager) {
		boolean isopenaudio = isOtherOpenAudio(meetingConfig);
		if (isopenaudio){
			return;
		}

		if (autoCloseHostPopup != null) {
			if (autoCloseHostPopup.isShowing()) {
				autoCloseHostPopup.dismiss();
			}
			autoCloseHostPopup = null;
		}
		if (autoCloseHostPopup == null) {
			autoCloseHostPopup = new AutoCloseHostPopup();
			autoCloseHostPopup.getPopwindow(mContext);
			autoCloseHostPopup.setDetchedPopupListener(new AutoCloseHostPopup.DetchedPopupListener() {
				@Override
				public void continuemeeting() {
					// Restarts the ten-minute count, or switches to no-touch tracking if
					// participants have joined since.
					tenMinListener(meetingConfig,messageManager);

				}

				@Override
				public void closemeeting() {
					// Closing goes through the normal exit flow, so the host still chooses how to
					// leave.
					MeetingExitManager.getManager(mContext).exitMeeting(meetingConfig,messageManager);
				}

			});
		}

		autoCloseHostPopup.StartPop();
	}


	public boolean isHoster(MeetingConfig meetingConfig) {
		return meetingConfig.isMemberOrganizer(AppConfig.UserID);
	}

	/**
	 * Cancels both timers and dismisses any popup before clearing the instance.
	 */
	public void release() {
		closeDialog();
		closeTouchDialog();
		instance = null;
	}

	/**
	 * Stops only the ten-minute timer; the no-touch timer is handled by closeTouchDialog.
	 */
	private void closeDialog(){
		if (mTimer != null) {
			mTimer.cancel();
			secondtime = 0;
			mTimer = null;
		}
		if (detchedPopup != null && detchedPopup.isShowing()){
			detchedPopup.dismiss();
		}
		if (autoCloseHostPopup != null && autoCloseHostPopup.isShowing()){
			autoCloseHostPopup.dismiss();
		}
	}
	/**
	 * Stops only the no-touch timer and dismisses DetchedPopup, leaving the host-recording popup
	 * alone.
	 */
	private void closeTouchDialog(){
		if (noTouchTimer != null) {
			noTouchTimer.cancel();
			noTouchSecondTime = 0;
			noTouchTimer = null;
		}
		if (detchedPopup != null && detchedPopup.isShowing()){
			detchedPopup.dismiss();
		}
	}


	//退出会议
	public void leaveMeeting(MeetingConfig meetingConfig, SocketMessageManager messageManager) {
		Log.e("MeetingAutoCloseManager", "离开");
		if (messageManager != null) {
			messageManager.sendMessage_LeaveMeeting(meetingConfig);
		}
		instance = null;
		EventBus.getDefault().post(new EventRegisterSuccess());

	}

	private void cancelCountDown(){
		// The empty JSON body is posted on an io thread, and the response is logged on the main
		// thread.
		Observable.just("Request").observeOn(Schedulers.io()).map(new Function<String, JSONObject>() {
			@Override
			public JSONObject apply(@NonNull String s) throws Exception {
				String url = AppConfig.URL_MEETING_BASE + "/meeting/cancel_auto_close";
				JSONObject jsonObject = new JSONObject();
				return ConnectService.submitDataByJson(url, jsonObject);
			}

		}).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
			@Override
			public void accept(JSONObject jsonObject) throws Exception {
				Log.e("TAG__", "accept: "+jsonObject.toString());
			}
		}).subscribe();
	}
	//  退出并结束会议
	public void closeMeeting(MeetingConfig meetingConfig, SocketMessageManager messageManager) {
		Log.e("MeetingAutoCloseManager", "退出并结束会议");
		if (messageManager != null) {
			messageManager.sendMessage_UpdateAttchment(meetingConfig);
			messageManager.sendMessage_EndMeeting(meetingConfig);
		}
		// Saves the page actions, using the meeting's recording flag.
		PageActionsAndNotesMgr.requestActionsSaved(meetingConfig,meetingConfig.isRecordMeeting());

		instance = null;
		EventBus.getDefault().post(new EventRegisterSuccess());
	}

	/**
	 * Activity while the countdown popup is showing cancels the server countdown and closes the
	 * popup; with no popup showing it does nothing.
	 */
	public void handleMeetingActFrame() {

		if (detchedPopup != null
				&& detchedPopup.isShowing()){
			cancelCountDown();
			detchedPopup.dismiss();
		}

	}
}
