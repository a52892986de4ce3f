/*
 * Callbacks for menu taps: inviting, and opening the live member list.
 */
package com.belvator.techexcel.syncroom.support

import com.belvator.techexcel.bean.MeetingMember

import java.util.ArrayList

interface OnMenuClickListener {
    fun onInviteClick()
    fun onLiveMemberClick(liveList:ArrayList<MeetingMember>)
}
