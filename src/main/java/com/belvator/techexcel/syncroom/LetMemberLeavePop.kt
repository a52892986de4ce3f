/*
 * Drop-down popup for one meeting member that asks for confirmation, then sends an HTTP DELETE to
 * take that member out of real-time sharing. Tapping the leave row closes the popup and opens a
 * confirm dialog. Confirming runs removeRequest, which makes the request on an IO thread and
 * handles the JSON reply on the main thread. leaveListener is told only when the reply's code is
 * 0.
 */
package com.belvator.techexcel.syncroom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.belvator.techexcel.R
import com.belvator.techexcel.bean.MeetingMember
import com.belvator.techexcel.common.ui.dialog.CommonMessageDialog
import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.service.ConnectService
import com.belvator.techexcel.tool.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LetMemberLeavePop(val context: Context, val member:MeetingMember) : PopupWindow() {
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_let_member_leave, null)
        contentView = view
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The popup is dismissed first so that only the confirm dialog stays on screen; the
        // inflated view is passed along for its context.
        contentView?.findViewById<LinearLayout>(R.id.llLeave)?.setOnClickListener {
            dismiss()
            showAlarmDialog(view)
        }
    }

    interface OnLeaveListener {
        fun onLeave(member: MeetingMember)
    }

    var leaveListener:OnLeaveListener? = null

    /**
     * Held so that a new confirmation replaces an earlier dialog instead of stacking on it.
     */
    private var leaveAlarmDialog: CommonMessageDialog? = null

    private fun showAlarmDialog(view:View) {
        if (leaveAlarmDialog != null) {
            if (leaveAlarmDialog!!.isShowing) {
                leaveAlarmDialog!!.dismiss()
            }
            leaveAlarmDialog = null
        }
        leaveAlarmDialog = CommonMessageDialog()
        // The dialog text puts the member's userName into the localized question string.
        leaveAlarmDialog?.getPopwindow(
            view.context,
            String.format(
                view.context.getString(R.string.do_you_want_leave_some_one_from_real_time_share),
                member.userName
            )
        )
        leaveAlarmDialog?.setListener(object : CommonMessageDialog.OnCommonMessageListener {
            override fun confirm() {
                removeRequest()
            }

            override fun cancel() {
            }
        })
        leaveAlarmDialog?.show()
    }

    private fun removeRequest() {
        // The constant item only starts the chain. observeOn(io) moves the blocking DELETE in map
        // off the main thread, and the second observeOn brings the reply back to the main thread
        // for the toast and the listener.
        Observable.just("Request")
            .observeOn(Schedulers.io())
            .map {
                ConnectService.getIncidentbyHttpDelete(
                    AppConfig.URL_MEETING_BASE + "/syncroom/remove_from_realtime_sharing?userId=${member.userId}"
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Any msg is toasted whatever the outcome; a missing code or any code other than 0
                // leaves the listener uncalled.
                if (it.has("msg")) {
                    ToastUtils.show(context, it.getString("msg"))
                }
                if (it.has("code")) {
                    if (it.getInt("code") == 0){
                        leaveListener?.onLeave(member)
                    }
                }
            }
            .subscribe()
    }

    /**
     * Skips the call while the popup is already showing, so repeated taps don't open it again.
     */
    fun show(v:View) {
        if (!isShowing) {
            showAsDropDown(v)
        }
    }
}
