/*
 * Shows the people of the hosting meeting activity in one list and turns each choice made in the
 * member setting popups into a server call through that activity. The rows come from the
 * activity's MeetingConfig, which refresh copies into the adapter's backing list. The activity
 * must be a BaseWebActivity, because every host() call casts to it. A tap hands the tapped member
 * and the config to MeetingMemberSettingHelper, with this fragment as the listener for all three
 * popup interfaces.
 */
package com.belvator.techexcel.frgment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.conference.helper.MeetingMemberSettingHelper;
import com.belvator.techexcel.dialog.PopMeetingAuditorMemberSetting;
import com.belvator.techexcel.dialog.PopMeetingHandsMemberSetting;
import com.belvator.techexcel.dialog.PopMeetingMemberSetting;
import com.belvator.techexcel.ui.BaseWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The member list of the meeting screen that hosts it (organizers, members, then auditors). A tap
 * on a member opens the member setting popup; each setting it calls back is sent to the meeting
 * server through the host (member/&lt;action&gt;), which then reloads the members.
 */
public class MeetingMembersFragment extends Fragment implements PopMeetingMemberSetting.OnMemberSettingChanged,
        PopMeetingAuditorMemberSetting.AuditorMemberSettingChanged, PopMeetingHandsMemberSetting.OnHandsMemberSettingChanged {

    /**
     * Backing list of the adapter; refresh fills it in place, so the adapter keeps the same list.
     */
    private final List<MeetingMember> members = new ArrayList<>();
    private ArrayAdapter<MeetingMember> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_meeting_members, container, false);
        adapter = new ArrayAdapter<MeetingMember>(getContext(), R.layout.item_member, members) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when the list offers one and inflates a new row only
                // otherwise.
                View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_member, parent, false);
                MeetingMember member = getItem(position);
                ((TextView) row.findViewById(R.id.tvName)).setText(member.getUserName());
                ((TextView) row.findViewById(R.id.tvRole)).setText(roleName(member.getRole()));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MeetingMemberSettingHelper.show(view, MeetingMembersFragment.this, host().getConfig(), members.get(position));
            }
        });
        refresh();
        return listView;
    }

    /**
     * A meeting role's name: 2 organizer, 6 auditor, any other a member.
     */
    public static int roleName(int role) {
        return role == 2 ? R.string.organizer : role == 6 ? R.string.auditor : R.string.member;
    }

    private BaseWebActivity host() {
        return (BaseWebActivity) getActivity();
    }

    /**
     * Shows the host's current members.
     */
    public void refresh() {
        // Before onCreateView runs there is no adapter, so an early call from the host does
        // nothing; onCreateView calls refresh itself once the adapter exists.
        if (adapter == null) {
            return;
        }
        MeetingConfig config = host().getConfig();
        members.clear();
        // Organizers come first. A member who is also an organizer is skipped when the members are
        // added, using MeetingMember.equals, so each person appears once: organizers [A] and
        // members [A, B] give A, B. Auditors are appended without that check.
        members.addAll(config.getMeetingOrganizers());
        for (MeetingMember member : config.getMeetingMembers()) {
            if (!members.contains(member)) {
                members.add(member);
            }
        }
        members.addAll(config.getMeetingAuditor());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MeetingMember meetingMember) {
        host().changeMember("make_presenter", meetingMember);
    }

    @Override
    public void setOrganizer(MeetingMember meetingMember) {
        host().changeMember("make_co_host", meetingMember);
    }

    @Override
    public void setAuditor(MeetingMember meetingMember) {
        host().changeMember("make_auditor", meetingMember);
    }

    /**
     * The strings passed to changeMember are action names, so renaming one changes what the server
     * is asked to do.
     */
    @Override
    public void setCancelSpeaker(MeetingMember meetingMember) {
        host().changeMember("cancel_speaker", meetingMember);
    }

    @Override
    public void setGuestSpeaker(MeetingMember meetingMember) {
        host().changeMember("make_guest_speaker", meetingMember);
    }

    @Override
    public void setSpeakMember(MeetingMember meetingMember) {
        host().changeMember("make_speaker", meetingMember);
    }

    /**
     * Making a hand-raiser a speaker sends the same make_speaker action as setSpeakMember.
     */
    @Override
    public void setHandsMember(MeetingMember meetingMember) {
        host().changeMember("make_speaker", meetingMember);
    }

    @Override
    public void setHandsDown(MeetingMember meetingMember) {
        host().changeMember("hand_down", meetingMember);
    }

    /**
     * Raising a hand sends hand_up, the counterpart of hand_down above.
     */
    @Override
    public void setHandOn(MeetingMember meetingMember) {
        host().changeMember("hand_up", meetingMember);
    }
}
