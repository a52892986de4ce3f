package com.belvator.techexcel.dialog;

import com.belvator.techexcel.bean.MeetingMember;

/**
 * Member settings for a member with a hand up. MeetingMemberSettingPop calls them on the member
 * list that implements OnHandsMemberSettingChanged.
 */
public class PopMeetingHandsMemberSetting {

    public interface OnHandsMemberSettingChanged {
        void setHandsMember(MeetingMember meetingMember);

        void setHandsDown(MeetingMember meetingMember);
    }
}
