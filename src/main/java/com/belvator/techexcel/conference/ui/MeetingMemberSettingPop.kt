/*
 * Shows a small popup of actions for one meeting member and sends the chosen action back to the
 * members fragment. The constructor inflates the layout and routes all eight action labels to one
 * click handler. It then decides once which labels are visible, based on whether the current user
 * (AppConfig.UserID) is an organizer, the role stored in meetingConfig, the target member's role
 * and viewType, and the meeting category. A click either calls whichever listener interface the
 * fragment implements or posts a kick-off event on EventBus, and the popup then always closes.
 */
package com.belvator.techexcel.conference.ui

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView

import com.belvator.techexcel.R
import com.belvator.techexcel.bean.EventKickOffMember
import com.belvator.techexcel.bean.MeetingConfig
import com.belvator.techexcel.bean.MeetingMember
import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.dialog.PopMeetingAuditorMemberSetting
import com.belvator.techexcel.dialog.PopMeetingHandsMemberSetting
import com.belvator.techexcel.dialog.PopMeetingMemberSetting
import com.belvator.techexcel.frgment.MeetingMembersFragment
import com.belvator.techexcel.tool.ViewUtil

import org.greenrobot.eventbus.EventBus

/**
 * The window is sized to its content. The context is used only for inflating the layout, while the
 * three vals are kept because onClick reads them after construction.
 */
class MeetingMemberSettingPop(context: Context, val membersFragment: MeetingMembersFragment, val meetingConfig: MeetingConfig, val meetingMember: MeetingMember) : PopupWindow(WRAP_CONTENT, WRAP_CONTENT),
    View.OnClickListener {
    init {
        val topView: View = LayoutInflater.from(context).inflate(R.layout.pop_meeting_member_setting, null, false)
        contentView = topView
        isOutsideTouchable = true
        // All eight labels share this class as their listener, and onClick tells them apart by
        // view id. A label added to the layout needs both a listener here and a branch there.
        topView.findViewById<TextView>(R.id.txt_setting_organizer).setOnClickListener(this)
        topView.findViewById<TextView>(R.id.txt_setting_presenter).setOnClickListener(this)
        topView.findViewById<TextView>(R.id.txt_setting_makespeaker).setOnClickListener(this)
        topView.findViewById<TextView>(R.id.ppw_stage_on).setOnClickListener(this)

        topView.findViewById<TextView>(R.id.txt_setting_auditor).setOnClickListener(this)
        topView.findViewById<TextView>(R.id.ppw_tv_hand_down).setOnClickListener(this)
        topView.findViewById<TextView>(R.id.ppt_hand_on).setOnClickListener(this)
        topView.findViewById<TextView>(R.id.txt_kick_off).setOnClickListener(this)


        // The first branch handles a current user who is the main organizer or an organizer. The
        // else branch starts at the role checks on meetingConfig.role.
        if (meetingConfig.isMemberMainOrganizer(AppConfig.UserID) || meetingConfig.isMemberOrganizer(AppConfig.UserID)) {
            // If the target member is an organizer, only presenter, auditor and kick-off stay
            // available.
            if (meetingConfig.isMemberOrganizer(meetingMember.userId)) {//organizer
                ViewUtil.changeViewsVisibility(false, topView.findViewById(R.id.txt_setting_organizer), topView.findViewById(R.id.txt_setting_makespeaker), topView.findViewById(R.id.ppw_stage_on), topView.findViewById(R.id.ppw_tv_hand_down), topView.findViewById<View>(R.id.ppt_hand_on))
                ViewUtil.changeViewsVisibility(
                    true,
                    topView.findViewById(R.id.txt_setting_presenter),
                    topView.findViewById<View>(R.id.txt_setting_auditor),
                    topView.findViewById<View>(R.id.txt_kick_off)
                )
            } else {
                // A target with role 6 gets the organizer, presenter, auditor and kick-off
                // actions. All speaker and hand actions are hidden for it.
                if (meetingMember.role == 6) {//visitor
                    ViewUtil.changeViewsVisibility(
                        false,
                        topView.findViewById(R.id.txt_setting_makespeaker),
                        topView.findViewById(R.id.ppw_stage_on),
                        topView.findViewById(R.id.ppw_tv_hand_down),
                        topView.findViewById<View>(R.id.ppt_hand_on)
                    )
                    ViewUtil.changeViewsVisibility(
                        true,
                        topView.findViewById(R.id.txt_setting_organizer),
                        topView.findViewById(R.id.txt_setting_presenter),
                        topView.findViewById(R.id.txt_setting_auditor),
                        topView.findViewById<View>(R.id.txt_kick_off)
                    )
                } else if (meetingMember.viewType == 3) //speaker
                {
                    ViewUtil.changeViewsVisibility(
                        false,
                        topView.findViewById(R.id.txt_setting_makespeaker),
                        topView.findViewById(R.id.ppw_stage_on),
                        topView.findViewById(R.id.ppw_tv_hand_down),
                        topView.findViewById<View>(R.id.ppt_hand_on)
                    )
                    ViewUtil.changeViewsVisibility(
                        true,
                        topView.findViewById(R.id.txt_setting_organizer),
                        topView.findViewById(R.id.txt_setting_presenter),
                        topView.findViewById(R.id.txt_setting_auditor),
                        topView.findViewById<View>(R.id.txt_kick_off)
                    )
                    // This overrides the hide just above, because the last call on a view wins.
                    // Make-speaker is shown only when meetingConfig.category is 1.
                    ViewUtil.changeViewsVisibility(meetingConfig.category == 1, topView.findViewById(R.id.txt_setting_makespeaker))
                } else if (meetingMember.viewType == 4 && ("" + meetingMember.userId.toString()) == AppConfig.UserID) //guest speaker and itself
                {
                    ViewUtil.changeViewsVisibility(
                        false,
                        topView.findViewById(R.id.txt_setting_makespeaker),
                        topView.findViewById<View>(R.id.txt_setting_auditor),
                        topView.findViewById(R.id.ppw_tv_hand_down),
                        topView.findViewById<View>(R.id.ppt_hand_on)
                    )
                    ViewUtil.changeViewsVisibility(
                        true,
                        topView.findViewById(R.id.txt_setting_organizer),
                        topView.findViewById(R.id.txt_setting_presenter),
                        topView.findViewById(R.id.ppw_stage_on),
                        topView.findViewById<View>(R.id.txt_kick_off)
                    )
                    ViewUtil.changeViewsVisibility(meetingConfig.category == 1, topView.findViewById(R.id.txt_setting_makespeaker))
                    // In category 0 exactly one hand action is decided here. With
                    // meetingConfig.viewType 5 it is hand-down, otherwise hand-on, and each shows
                    // only when the member is the current user.
                    if (meetingConfig.category == 0) {
                        if (meetingConfig.viewType == 5) {
                            if (("" + meetingMember.userId.toString()) == AppConfig.UserID) {
                                topView.findViewById<View>(R.id.ppw_tv_hand_down).visibility = View.VISIBLE
                            } else {
                                topView.findViewById<View>(R.id.ppw_tv_hand_down).visibility = View.GONE
                            }
                        } else {
                            if (("" + meetingMember.userId.toString()) == AppConfig.UserID) {
                                topView.findViewById<View>(R.id.ppt_hand_on).visibility = View.VISIBLE
                            } else {
                                topView.findViewById<View>(R.id.ppt_hand_on).visibility = View.GONE
                            }
                        }
                    }
                }
            }
            // This check runs after every branch above, so it overrides any kick-off label they
            // made visible.
            if (meetingConfig.isMemberMainOrganizer(meetingMember.userId.toString())) { //main organizer cannot be kicked off
                ViewUtil.changeViewsVisibility(false, topView.findViewById(R.id.txt_kick_off))
            }
        } else {
            // For non-organizers, each role branch first hides all eight labels and then turns a
            // few back on. A role other than 6, 4 or 3 leaves the layout's default visibility
            // unchanged.
            if (meetingConfig.role == 6) //visitor
            {
                ViewUtil.changeViewsVisibility(
                    false,
                    topView.findViewById<View>(R.id.txt_setting_organizer),
                    topView.findViewById(R.id.txt_setting_presenter),
                    topView.findViewById(R.id.txt_setting_makespeaker),
                    topView.findViewById(R.id.ppw_stage_on),
                    topView.findViewById<View>(R.id.txt_setting_auditor),
                    topView.findViewById<View>(R.id.ppw_tv_hand_down),
                    topView.findViewById(R.id.ppt_hand_on),
                    topView.findViewById<View>(R.id.txt_kick_off)
                )
                if (meetingMember.role == 6) {
                    // Make-speaker needs category 1 or 2 and a target who is not the current user.
                    // For example, category 2 with target id 7 and user "9" shows the label, but
                    // target 9 hides it.
                    ViewUtil.changeViewsVisibility((meetingConfig.category == 1 || meetingConfig.category == 2) && "" + meetingMember.userId.toString() != AppConfig.UserID, topView.findViewById(R.id.txt_setting_makespeaker))
                }
            } else if (meetingConfig.role == 4) {
                ViewUtil.changeViewsVisibility(
                    false,
                    topView.findViewById(R.id.txt_setting_organizer),
                    topView.findViewById(R.id.txt_setting_presenter),
                    topView.findViewById(R.id.txt_setting_makespeaker),
                    topView.findViewById(R.id.ppw_stage_on),
                    topView.findViewById(R.id.txt_setting_auditor),
                    topView.findViewById(R.id.ppw_tv_hand_down),
                    topView.findViewById(R.id.ppt_hand_on),
                    topView.findViewById<View>(R.id.txt_kick_off)
                )
                // With role 4 and a target of viewType 3, auditor is always offered. Make-speaker
                // follows category 1, and stage-on appears only when the target is the current
                // user.
                if (meetingMember.viewType == 3) //speaker
                {
                    ViewUtil.changeViewsVisibility(true, topView.findViewById<View>(R.id.txt_setting_auditor))
                    ViewUtil.changeViewsVisibility(
                        meetingConfig.category == 1,
                        topView.findViewById<View>(R.id.txt_setting_makespeaker)
                    )
                    if (meetingMember.userId.toString() == AppConfig.UserID) {
                        ViewUtil.changeViewsVisibility(true, topView.findViewById<View>(R.id.ppw_stage_on))
                    }
                } else {
                    // In category 2, only the current user's own entry gets the auditor action.
                    // Entries for anyone else show nothing.
                    if (meetingConfig.category == 2) {
                        if (meetingMember.userId.toString() == AppConfig.UserID) {
                            ViewUtil.changeViewsVisibility(
                                true,
                                topView.findViewById<View>(R.id.txt_setting_auditor)
                            )
                        }
                    } else if (meetingMember.viewType == 4) {
                        // The viewType 4 case acts only in category 0. There presenter and
                        // stage-on are shown, then one hand action is chosen by the same viewType
                        // 5 rule used in the organizer branch.
                        if (meetingConfig.category == 0) {
                            ViewUtil.changeViewsVisibility(
                                true,
                                topView.findViewById<View>(R.id.txt_setting_presenter),
                                topView.findViewById<View>(R.id.ppw_stage_on)
                            )
                            if (meetingConfig.viewType == 5) {
                                if (("" + meetingMember.userId.toString()) == AppConfig.UserID) {
                                    topView.findViewById<View>(R.id.ppw_tv_hand_down).visibility = View.VISIBLE
                                } else {
                                    topView.findViewById<View>(R.id.ppw_tv_hand_down).visibility = View.GONE
                                }
                            } else {
                                if (("" + meetingMember.userId.toString()) == AppConfig.UserID) {
                                    topView.findViewById<View>(R.id.ppt_hand_on).visibility = View.VISIBLE
                                } else {
                                    topView.findViewById<View>(R.id.ppt_hand_on).visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            } else if (meetingConfig.role == 3) { //speaker
                // For role 3 only one hand label can appear, and only on the current user's own
                // entry.
                ViewUtil.changeViewsVisibility(
                    false,
                    topView.findViewById<View>(R.id.txt_setting_organizer),
                    topView.findViewById(R.id.txt_setting_presenter),
                    topView.findViewById(R.id.txt_setting_makespeaker),
                    topView.findViewById(R.id.ppw_stage_on),
                    topView.findViewById<View>(R.id.txt_setting_auditor),
                    topView.findViewById<View>(R.id.ppw_tv_hand_down),
                    topView.findViewById(R.id.ppt_hand_on),
                    topView.findViewById<View>(R.id.txt_kick_off)
                )
                // This test reads the member's viewType, while the similar checks above read
                // meetingConfig.viewType.
                if (meetingMember.viewType == 5) {
                    if (("" + meetingMember.userId.toString()) == AppConfig.UserID) {
                        topView.findViewById<View>(R.id.ppw_tv_hand_down).visibility = View.VISIBLE
                    } else {
                        topView.findViewById<View>(R.id.ppw_tv_hand_down).visibility = View.GONE
                    }
                } else {
                    if (("" + meetingMember.userId.toString()) == AppConfig.UserID) {
                        topView.findViewById<View>(R.id.ppt_hand_on).visibility = View.VISIBLE
                    } else {
                        topView.findViewById<View>(R.id.ppt_hand_on).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Each action is sent to membersFragment through a safe cast. If the fragment does not
     * implement the needed interface, nothing is called but the popup still closes.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // The member is first set as the speaking member, and setOrganizer follows 1000 ms
            // later. The no-argument Handler binds to the calling thread's Looper. The delayed
            // call still runs after the popup is dismissed, because the Handler is not tied to the
            // popup.
            R.id.txt_setting_organizer -> {
                (membersFragment as? PopMeetingMemberSetting.OnMemberSettingChanged)?.let { listener ->
                    listener.setSpeakMember(meetingMember)
                    Handler().postDelayed({
                        listener.setOrganizer(meetingMember)
                    }, 1000)
                }
            }
            // This follows the same two-step pattern as the organizer action: setSpeakMember now,
            // setPresenter one second later on the same thread.
            R.id.txt_setting_presenter -> {
                (membersFragment as? PopMeetingMemberSetting.OnMemberSettingChanged)?.let { listener ->
                    listener.setSpeakMember(meetingMember)
                    Handler().postDelayed({
                        listener.setPresenter(meetingMember)
                    }, 1000)
                }
            }
            // Make-speaker and hand-on go through the AuditorMemberSettingChanged interface.
            // Stage-on and hand-down go through OnHandsMemberSettingChanged.
            R.id.txt_setting_makespeaker -> {
                (membersFragment as? PopMeetingAuditorMemberSetting.AuditorMemberSettingChanged)?.setGuestSpeaker(meetingMember)
            }
            R.id.ppw_stage_on -> {
                (membersFragment as? PopMeetingHandsMemberSetting.OnHandsMemberSettingChanged)?.setHandsMember(meetingMember)
            }
            // Auditor is a single immediate call with no preceding setSpeakMember and no delay.
            R.id.txt_setting_auditor -> {
                (membersFragment as? PopMeetingMemberSetting.OnMemberSettingChanged)?.setAuditor(meetingMember)
            }
            R.id.ppw_tv_hand_down -> {
                (membersFragment as? PopMeetingHandsMemberSetting.OnHandsMemberSettingChanged)?.setHandsDown(meetingMember)
            }

            R.id.ppt_hand_on -> {
                (membersFragment as? PopMeetingAuditorMemberSetting.AuditorMemberSettingChanged)?.setHandOn(meetingMember)
            }
            // Kick-off does not use the fragment. It reaches whatever subscribers are registered
            // for EventKickOffMember on the default EventBus, carrying the target member.
            R.id.txt_kick_off -> {
                var eventKickOffMember: EventKickOffMember = EventKickOffMember()
                eventKickOffMember.meetingMember = meetingMember
                EventBus.getDefault().post(eventKickOffMember)

            }

        }
        // The popup is dismissed after every click, including ids that match no branch and casts
        // that fail.
        dismiss()
    }
}
