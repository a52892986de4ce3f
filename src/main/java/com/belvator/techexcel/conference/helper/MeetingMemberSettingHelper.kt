/*
 * Opens the member-settings popup for one meeting member at a position computed beside the tapped
 * anchor view.
 */
package com.belvator.techexcel.conference.helper

import android.view.Gravity
import android.view.View
import com.belvator.techexcel.bean.MeetingConfig
import com.belvator.techexcel.bean.MeetingMember
import com.belvator.techexcel.conference.ui.MeetingMemberSettingPop
import com.belvator.techexcel.frgment.MeetingMembersFragment
import com.belvator.techexcel.help.PopShowDialogLocationHelper
import com.belvator.techexcel.tool.DensityUtil

object MeetingMemberSettingHelper {

    @JvmStatic
    fun show(
        anchorView: View,
        membersFragment: MeetingMembersFragment,
        meetingConfig: MeetingConfig,
        meetingMember: MeetingMember
    ) {
        // A fragment with no context returns here, so no popup is created or shown.
        val context = membersFragment.context ?: return
        val pop = MeetingMemberSettingPop(context, membersFragment, meetingConfig, meetingMember)
        val contentView = pop.contentView
        // 420 dp is converted to pixels for the current screen density before it is passed as the
        // limit argument.
        val location = PopShowDialogLocationHelper.calculateShowPos(anchorView, contentView, DensityUtil.dp2px(context,420f))
        pop.showAtLocation(anchorView, Gravity.TOP or Gravity.LEFT,location[0],location[1])
    }
}
