/*
 * Opens a contact picker for inviting people to a real-time share and posts the chosen user IDs to
 * the server. showContact replaces any dialog still showing and builds a multi-select dialog for
 * the meeting. It registers a callback that collects userIds into a JSONArray and calls invite.
 * invite sends the request on an IO thread, then on the main thread notifies realTimeShareInvite
 * on code 0 and shows a toast.
 */
package com.belvator.techexcel.syncroom

import android.app.Activity
import android.content.Context

import com.belvator.techexcel.R
import com.belvator.techexcel.bean.MeetingConfig
import com.belvator.techexcel.bean.MeetingMember
import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.service.ConnectService
import com.belvator.techexcel.tool.StringUtils
import com.belvator.techexcel.tool.ToastUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

class RealTimeShareMenuHelper {


    /**
     * Kept so that a later showContact call can dismiss a dialog that is still open before it
     * builds a new one.
     */
    private var inviteContactMeetingDialog: InviteContactRealTimeShareDialog? = null
    /**
     * Set by the caller; it is called only when the server answers with code 0.
     */
    var realTimeShareInvite: OnRealTimeShareInvite? = null

    fun showContact(mContext: Context, meetingConfig: MeetingConfig, isInvite: Boolean,liveList:ArrayList<MeetingMember>?) {
        // Only a dialog that is showing gets dismissed; one that is no longer showing is simply
        // replaced below.
        if (inviteContactMeetingDialog != null && inviteContactMeetingDialog!!.isShowing) {
            (inviteContactMeetingDialog!!.dismiss())
            inviteContactMeetingDialog = null
        }
        // The cast throws ClassCastException unless the Context passed in is an Activity.
        inviteContactMeetingDialog = InviteContactRealTimeShareDialog(mContext as Activity, meetingConfig, isInvite)
        inviteContactMeetingDialog!!.setMultiSelect(true)
        inviteContactMeetingDialog!!.setOnMultiMemberInviteChanged(object : InviteContactRealTimeShareDialog.OnMultiMemberInviteChanged {
            override fun inviteSyncroomMembers(meetingMembers: List<MeetingMember>, enableAutoInvite: Boolean) {
                val userIdList = JSONArray()
                // The IDs keep the order of meetingMembers; the index is unused.
                meetingMembers.forEachIndexed { _, syncRoomMember -> userIdList.put(syncRoomMember.userId) }
                // The lesson id, turned into a string, is sent as the syncRoomId.
                invite(mContext,userIdList, meetingConfig.lessionId.toString(),enableAutoInvite)
            }
        })
        inviteContactMeetingDialog!!.show(liveList)
    }

    private fun invite(mContext: Context, list: JSONArray, roomId: String,enableAutoInvite:Boolean) {
        // The body looks like
        // {"enableAutoInvite":true,"inviteUserIdList":[ids],"syncRoomId":"id"}, posted as JSON
        // from the IO thread.
        Observable.just("Request").observeOn(Schedulers.io()).map {
            val url = AppConfig.URL_MEETING_BASE + "syncroom/start_realtime_share"
            val jsonObject = JSONObject()
            jsonObject.put("enableAutoInvite", enableAutoInvite)
            jsonObject.put("inviteUserIdList", list)
            jsonObject.put("syncRoomId", roomId)
            ConnectService.submitDataByJson(url,jsonObject)
        }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
            if (it.has("code")) {
                val code = it.getInt("code")
                if (code == 0) {
                    realTimeShareInvite?.success()
                    // The server's message wins; the localized success text is shown only when msg
                    // is missing or empty.
                    if (it.has("msg") && !StringUtils.isNullOrEmpty(it.getString("msg"))) {
                        val string = it.getString("msg")
                        ToastUtils.show(mContext, string)
                    } else {
                        ToastUtils.show(mContext, mContext.getString(R.string.realtime_share_invite_success))
                    }
                } else {
                    // For example, code 2 shows "error：2"; a response with no code shows nothing
                    // and does not call success.
                    ToastUtils.show(mContext, "error：" + code)
                }
            }

        }.subscribe()
    }

    interface OnRealTimeShareInvite {
        fun success()
    }

}
