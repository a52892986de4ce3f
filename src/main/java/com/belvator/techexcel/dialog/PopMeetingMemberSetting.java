/*
 * Shows a popup menu of actions for one meeting member, choosing which rows are visible from that
 * member's role and from the current user's role in the given MeetingConfig. The caller constructs
 * it, optionally registers an OnMemberSettingChanged listener, and then calls showAtBottom or
 * showAtLeft. Each show call stores the member and config in fields that onClick reads later. A
 * tap forwards the stored member to the listener, or for kick-off posts an EventKickOffMember on
 * the default EventBus, and then dismisses the popup. Rows that a show call does not touch keep
 * the visibility left by the previous call.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventKickOffMember;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.bean.MeetingType;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.tool.PopupWindowUtil;
import com.ub.techexcel.tools.Tools;

import org.greenrobot.eventbus.EventBus;

public class PopMeetingMemberSetting extends PopupWindow implements View.OnClickListener {
    /**
     * Inflated root of the popup; showAtLeft passes it to PopupWindowUtil so the content's size
     * can be used to work out the position.
     */
    View view;
    private Context context;
    /**
     * Member from the most recent show call; it is null until one of the show methods runs, and
     * onClick then skips every callback.
     */
    private MeetingMember meetingMember;
    private TextView setPresenter;
    private TextView setAuditor;
    private TextView setOrganizer;
    private TextView kickOffMember;
    private TextView mSetMainMembers;
    private TextView setSpeaker;

    /**
     * Each callback receives the member stored by the last show call, and fires from onClick only
     * when both that member and the listener are non-null.
     */
    public interface OnMemberSettingChanged {
        void setPresenter(MeetingMember meetingMember);

        void setOrganizer(MeetingMember meetingMember);

        void setAuditor(MeetingMember meetingMember);

        void setCancelSpeaker(MeetingMember meetingMember);

        void setGuestSpeaker(MeetingMember meetingMember);

        void setSpeakMember(MeetingMember meetingMember);
    }

    private OnMemberSettingChanged onMemberSettingChanged;

    /**
     * Optional: without a listener, tapping any row other than kick-off only dismisses the popup.
     */
    public void setOnMemberSettingChanged(OnMemberSettingChanged onMemberSettingChanged) {
        this.onMemberSettingChanged = onMemberSettingChanged;
    }

    /**
     * Config from the most recent show call; isShowPresenter reads it, so it has to be assigned
     * before that method runs.
     */
    private MeetingConfig meetingConfig;

    /**
     * The context must be an Activity if showAtLeft will be used, because that method casts it to
     * Activity to check the orientation.
     */
    public PopMeetingMemberSetting(Context context) {
        super(context);
        this.context = context;
        initalize();
    }

    private void initalize() {
        // With a null parent the root's own layout params are dropped, so the size comes from
        // initWindow instead.
        view = LayoutInflater.from(context).inflate(R.layout.pop_meeting_member_options, null);
        setPresenter = (TextView) view.findViewById(R.id.txt_meeting_member_set_presenter);
        setAuditor = (TextView) view.findViewById(R.id.txt_meeting_member_set_auditor);
        mSetMainMembers = (TextView) view.findViewById(R.id.txt_set_main_members);
        setOrganizer = (TextView) view.findViewById(R.id.txt_meeting_member_set_organizer);
        // The speaker row is looked up by a numeric resource id, and onClick matches the same
        // number to route taps on it to setGuestSpeaker.
        setSpeaker = (TextView) view.findViewById(2131299339);
        kickOffMember = (TextView) view.findViewById(R.id.txt_meeting_kick_off_member);
        // All listed rows share this popup as their click listener, and onClick dispatches by view
        // id.
        kickOffMember.setOnClickListener(this);
        setPresenter.setOnClickListener(this);
        setAuditor.setOnClickListener(this);
        setOrganizer.setOnClickListener(this);
        setSpeaker.setOnClickListener(this);
        mSetMainMembers.setOnClickListener(this);
        setContentView(view);
        initWindow();
    }

    private void initWindow() {
        // Fixed width from a dimension resource; showAtBottom reuses the same dimension to move
        // the popup left of its anchor.
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.meeting_members_setting_width));
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a non-null background drawable, let a
        // touch outside the popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        update();
    }


    /**
     * Hides "set presenter" when the member is already presenter (getPresenter() == 1), and hides
     * "set auditor" when the member is presenter or has role 2. The organizer, speaker and
     * main-member rows are left as they were.
     */
    public void showAtBottom(MeetingMember mMeetingMember, View lastItemView, MeetingConfig lastMeetingConfig) {
        this.meetingMember = mMeetingMember;
        this.meetingConfig = lastMeetingConfig;
        if (mMeetingMember.getPresenter() == 1) {
            setPresenter.setVisibility(View.GONE);
        } else {
            setPresenter.setVisibility(View.VISIBLE);
        }
        if (mMeetingMember.getPresenter() == 1 || mMeetingMember.getRole() == 2) {
            setAuditor.setVisibility(View.GONE);
        } else {
            setAuditor.setVisibility(View.VISIBLE);
        }
        // Kick-off is offered only when the current user is an organizer and the target member is
        // not.
        if (lastMeetingConfig.isMemberOrganizer(mMeetingMember.getUserId())) {
            kickOffMember.setVisibility(View.GONE);
        } else {
            if (lastMeetingConfig.isMemberOrganizer(AppConfig.UserID)) {
                kickOffMember.setVisibility(View.VISIBLE);
            } else {
                kickOffMember.setVisibility(View.GONE);
            }
        }
        // The x offset is minus the popup width plus a left margin. With, say, a width of 300 px
        // and a margin of 20 px, x = -280, so the popup opens 280 px left of the anchor's left
        // edge and 10 px below its bottom.
        showAsDropDown(lastItemView, -context.getResources().getDimensionPixelOffset(R.dimen.meeting_members_setting_width) + context.getResources().getDimensionPixelOffset(R.dimen.pop_setting_left_margin), 10);
    }

    /**
     * Both speaker-related rows are hidden first on every call. The remaining rows are then shown
     * or hidden by the current user's role, checked in this order: organizer, presenter, speaker,
     * then view type 3.
     */
    public void showAtLeft(MeetingMember mMeetingMember, View view, MeetingConfig meetingConfig) {
        this.meetingMember = mMeetingMember;
        this.meetingConfig = meetingConfig;
        setSpeaker.setVisibility(View.GONE);
        mSetMainMembers.setVisibility(View.GONE);
        // In the organizer branch, the auditor row is shown for every member. Kick-off and "set
        // organizer" are changed only for other members: kick-off is hidden for the main
        // organizer, and "set organizer" is hidden for anyone who is already an organizer.
        if (meetingConfig.isMemberOrganizer(AppConfig.UserID)) {//我是主持人
            isShowPresenter(mMeetingMember);
            if (("" + mMeetingMember.getUserId()).equals(AppConfig.UserID)) {//是我自己
                setAuditor.setVisibility(View.VISIBLE);
            } else {
                setAuditor.setVisibility(View.VISIBLE);
                if (meetingConfig.isMemberMainOrganizer("" + mMeetingMember.getUserId())) {//是主持人
                    kickOffMember.setVisibility(View.GONE);
                } else {
                    kickOffMember.setVisibility(View.VISIBLE);
                }
                if (meetingConfig.isMemberOrganizer(mMeetingMember.getUserId())) {//是主持人
                    setOrganizer.setVisibility(View.GONE);
                } else {
                    setOrganizer.setVisibility(View.VISIBLE);
                }
            }
            // In categories 1 and 4 a role-6 member gets the main-members row, whose tap fires
            // setCancelSpeaker. A non-organizer with any other role gets the speaker row, which
            // fires setGuestSpeaker.
            if (meetingConfig.getCategory() == 1 || meetingConfig.getCategory() == 4) {
                if (!meetingConfig.isMemberOrganizer(mMeetingMember.getUserId()) && mMeetingMember.getRole() != 6) {
                    setSpeaker.setVisibility(View.VISIBLE);
                }
                if (mMeetingMember.getRole() == 6) {
                    mSetMainMembers.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The presenter id is compared as a string with AppConfig.UserID. A presenter can
            // reassign the presenter and turn non-organizers into auditors.
            if (meetingConfig.getPresenterId().equals(AppConfig.UserID)) {//我是演讲者
                isShowPresenter(mMeetingMember);
                if (!meetingConfig.isMemberOrganizer(mMeetingMember.getUserId())) {
                    setAuditor.setVisibility(View.VISIBLE);
                }
            } else if (meetingConfig.isMeSpeaker()) {//我是演讲者
                if ((meetingConfig.getCategory() == 1 || meetingConfig.getCategory() == 4) && ("" + mMeetingMember.getUserId()).equals(AppConfig.UserID)) {//是我自己
                    isShowPresenter(mMeetingMember);
                }
            } else if (meetingConfig.getViewType() == 3) {
                if (("" + mMeetingMember.getUserId()).equals(AppConfig.UserID)) {//我是与会人
                    if (meetingConfig.getCategory() != 1 && meetingConfig.getCategory() != 4 && meetingConfig.getCategory() != 5 && meetingConfig.getCategory() != 3) {
                        isShowPresenter(mMeetingMember);
                    }
                    setAuditor.setVisibility(View.VISIBLE);
                } else {
                    if (("" + mMeetingMember.getUserId()).equals(meetingConfig.getPresenterId())) {
                    } else if (!meetingConfig.isMemberOrganizer(mMeetingMember.getUserId())) {
                        if (mMeetingMember.getRole() != 6) {
                            if (meetingConfig.getCategory() != 1 && meetingConfig.getCategory() != 4 && meetingConfig.getCategory() != 5 && meetingConfig.getCategory() != 3) {
                                setPresenter.setVisibility(View.VISIBLE);
                                setAuditor.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else if (meetingConfig.getViewType() != 4) {
                meetingConfig.getViewType();
            }
        }
        // Portrait uses calculatePopWindowPos2 with a margin of 1230, and landscape uses
        // calculatePopWindowPos with 50. Both then shift x 20 px left and place the popup relative
        // to the window's top-left via START | TOP.
        int marginLeft = 50;
        if (Tools.isOrientationPortrait((Activity) context)) {
            marginLeft = 1230;
            int[] pos = PopupWindowUtil.calculatePopWindowPos2(view, this.view, marginLeft);
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            Log.e("duang", screenHeight + ":" + pos[1] + "  " + pos[0]);
            pos[0] = pos[0] - 20;
            showAtLocation(view, Gravity.START | Gravity.TOP, pos[0], pos[1]);
        } else {
            marginLeft = 50;
            int[] pos = com.belvator.techexcel.tool.PopupWindowUtil.calculatePopWindowPos(view, this.view, marginLeft);
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            Log.e("duang", screenHeight + ":" + pos[1] + "  " + pos[0]);
            pos[0] = pos[0] - 20;
            showAtLocation(view, Gravity.START | Gravity.TOP, pos[0], pos[1]);
        }
        // The labels are chosen after the popup is shown. MeetingType.isKlassroom selects the
        // alternate host, participant and kick-off wording.
        if (MeetingType.isKlassroom(meetingConfig)) {
            setOrganizer.setText(context.getString(R.string.set_as_host2));
            setAuditor.setText(context.getString(R.string.set_as_participant2));
            kickOffMember.setText(context.getString(R.string.kick_off_from_meeting2));
        } else {
            setOrganizer.setText(context.getString(R.string.set_as_co_host));
            setAuditor.setText(context.getString(R.string.set_as_participant));
            kickOffMember.setText(context.getString(R.string.kick_off_from_meeting));
        }
    }

    /**
     * Hides the presenter row when the member's stringified user id equals the config's presenter
     * id, and shows it otherwise.
     */
    private void isShowPresenter(MeetingMember mMeetingMember) {
        if (("" + mMeetingMember.getUserId()).equals(meetingConfig.getPresenterId())) { //是当前演讲者
            setPresenter.setVisibility(View.GONE);
        } else {
            setPresenter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every handled case dismisses the popup, whether or not a callback fired.
        switch (v.getId()) {
            // Kick-off goes through the default EventBus rather than the listener, so it is
            // delivered to any subscriber of EventKickOffMember. It still requires a stored
            // member.
            case R.id.txt_meeting_kick_off_member:
                if (meetingMember != null) {
                    Log.e("check_post_kick_off","post_4");
                    EventKickOffMember eventKickOffMember = new EventKickOffMember();
                    eventKickOffMember.setMeetingMember(meetingMember);
                    EventBus.getDefault().post(eventKickOffMember);
                }
                PopMeetingMemberSetting.this.dismiss();
                break;
            case R.id.txt_meeting_member_set_presenter:
                if (meetingMember != null && onMemberSettingChanged != null) {
                    onMemberSettingChanged.setPresenter(meetingMember);
                }
                PopMeetingMemberSetting.this.dismiss();
                break;
            case R.id.txt_meeting_member_set_auditor:
                if (meetingMember != null && onMemberSettingChanged != null) {
                    onMemberSettingChanged.setAuditor(meetingMember);
                }
                PopMeetingMemberSetting.this.dismiss();
                break;
            // The main-members row maps to setCancelSpeaker, not to a main-member callback.
            case R.id.txt_set_main_members:
                if (meetingMember != null && onMemberSettingChanged != null) {
                    onMemberSettingChanged.setCancelSpeaker(meetingMember);
                }
                PopMeetingMemberSetting.this.dismiss();
                break;
            case R.id.txt_meeting_member_set_organizer:
                if (meetingMember != null && onMemberSettingChanged != null) {
                    onMemberSettingChanged.setOrganizer(meetingMember);
                }
                PopMeetingMemberSetting.this.dismiss();
                break;
            // Same numeric id as the speaker row looked up in initalize; taps on it go to
            // setGuestSpeaker.
            case 2131299339:
                if (meetingMember != null && onMemberSettingChanged != null) {
                    onMemberSettingChanged.setGuestSpeaker(meetingMember);
                }
                PopMeetingMemberSetting.this.dismiss();
                break;
            case R.id.txt_setting_speak_member:
                if (meetingMember != null && onMemberSettingChanged != null) {
                    onMemberSettingChanged.setSpeakMember(meetingMember);
                }
                PopMeetingMemberSetting.this.dismiss();
                break;
        }

    }

}
