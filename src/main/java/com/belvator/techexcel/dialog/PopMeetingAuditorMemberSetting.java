package com.belvator.techexcel.dialog;

import com.belvator.techexcel.bean.MeetingMember;

/**
 * Member settings for an auditor. MeetingMemberSettingPop calls them on the member list that
 * implements AuditorMemberSettingChanged.
 */
public class PopMeetingAuditorMemberSetting {

    public interface AuditorMemberSettingChanged {
        void setGuestSpeaker(MeetingMember meetingMember);

        void setHandOn(MeetingMember meetingMember);
    }
}
