/*
 * Builds a drop-down popup with an invite entry and a live-member entry, each forwarding its tap
 * to an optional OnMenuClickListener and then closing the popup. Showing it is not immediate: show
 * requests the member list for the current meeting's lesson ID and scans the result. The popup is
 * anchored below the given view, on the main thread, only when the current user's ID matches a
 * member of type 2.
 */
package com.belvator.techexcel.syncroom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.belvator.techexcel.R
import com.belvator.techexcel.bean.MeetingMember
import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.syncroom.support.OnMenuClickListener
import com.belvator.techexcel.tool.HandlerUtils
import com.belvator.techexcel.tool.StringUtils
import com.belvator.techexcel.ui.DocAndMeetingActivity
import com.ub.belvator.activity.TeamSpaceInterfaceListener
import com.ub.belvator.activity.TeamSpaceInterfaceTools
import com.ub.techexcel.bean.SyncRoomMember

/**
 * liveList is read when the live-member entry is tapped, so the listener gets the list's contents
 * at that moment.
 */
class MemberMenuPop(val context: Context, val liveList: ArrayList<MeetingMember>, val listener: OnMenuClickListener?) : PopupWindow() {
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_member_menu, null)
        contentView = view
        isOutsideTouchable = true
        // Both dimensions wrap the inflated layout's content.
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        view?.run {
            findViewById<LinearLayout>(R.id.llInvite).setOnClickListener {
                listener?.onInviteClick()
                // With a null listener, a tap only dismisses the popup.
                dismiss()
            }
            findViewById<LinearLayout>(R.id.llLiveMember).setOnClickListener {
                listener?.onLiveMemberClick(liveList)
                dismiss()
            }
        }
    }

    /**
     * Display waits for the member-list callback, so this may return before the popup appears.
     */
    fun show(v: View) {
        checkRealTimeShareInfo(v)
    }

    // Only shows the menu when the current user is listed as a member of type 2 in the sync room.
    private fun checkRealTimeShareInfo(view: View) {
        val url = AppConfig.URL_PUBLIC + "Topic/MemberList?TeamTopicID=" + DocAndMeetingActivity.meetingConfig.getLessionId()
        TeamSpaceInterfaceTools.getinstance().getMemberList(url, 4369, object : TeamSpaceInterfaceListener {
            override fun getServiceReturnData(`object`: Any?) {
                val mMeetingMembers =
                    `object` as List<SyncRoomMember>
                var i=0
                val S=mMeetingMembers.size
                while (i<S){
                    val syncRoomMember = mMeetingMembers[i]
                    if (syncRoomMember.memberType == 2) {
                        // IDs are compared as strings, so the member ID is converted with toString
                        // before it is matched against AppConfig.UserID.
                        if (StringUtils.isEquals(syncRoomMember.getMemberID().toString(), AppConfig.UserID)) {
                            HandlerUtils.runOnMainThread(Runnable {
                                // Keeps the popup from being shown again when several entries
                                // match or when show is called while it is already open.
                                if (!isShowing) {
                                    showAsDropDown(view)
                                }
                            })
                        }
                    }
                    i++
                }
            }
        })
    }
}
