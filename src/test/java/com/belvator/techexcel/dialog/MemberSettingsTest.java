/*
 * Opens the member popups the way their lists do and checks both the popup contents and the
 * server's membership data. The sync-room test adds SyncroomMemberFragment to a FragmentActivity
 * after setting the static DocAndMeetingActivity.meetingConfig to room 31. It then filters the
 * list, promotes a member and moves them out through the popup opened from the row's more button.
 * The team test drives TeamMemberOptionsPpw directly and records which listener method each row
 * click calls. popup() asks the application shadow for the latest popup window, so each lookup
 * sees whichever popup opened last.
 */
package com.belvator.techexcel.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.TeamMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.frgment.SyncroomMemberFragment;
import com.belvator.techexcel.help.TeamMemberOptionsPpw;
import com.belvator.techexcel.help.callback.TeamMemberOptionsLinstener;
import com.belvator.techexcel.ui.DocAndMeetingActivity;
import com.google.gson.Gson;
import com.ub.techexcel.bean.SyncRoomMember;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member popups as their lists open them: the sync room's (set admin, move out) and a team's.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberSettingsTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void syncRoomAdminSetThenMovedOut() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        Data.User bob = me.member(rule.server, "+8613700000001", "Bob");
        Data.SyncRoom room = new Data.SyncRoom();
        room.id = 31;
        // Ann has member type 2 and Bob type 0; promotion is expected to make Bob's type 1.
        room.members.put(me.user.id, 2);
        room.members.put(bob.id, 0);
        rule.server.data.syncRooms.put(31, room);
        MeetingConfig config = new MeetingConfig();
        // The lesson id 31 matches the room id, and the config goes into the static field before
        // the fragment is added.
        config.setLessionId(31);
        DocAndMeetingActivity.meetingConfig = config;

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SyncroomMemberFragment fragment = new SyncroomMemberFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", 1);
        fragment.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.list_members1);
        StandInServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        EditText filter = fragment.getView().findViewById(R.id.et_syncroom_member_name);
        // "BO" matches Bob's name regardless of case, leaving one row; clearing the filter brings
        // back two.
        filter.setText("BO");
        assertEquals(1, list.getAdapter().getCount());
        filter.setText("");
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is taken as Bob's. Passing a null convertView builds a fresh row, whose more
        // button opens the popup.
        list.getAdapter().getView(1, null, list).findViewById(R.id.more).performClick();
        View menu = popup().getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lly_ppw_syncroom_member_set_admin).getVisibility());
        assertEquals(activity.getString(R.string.move_out_of_the_speaker_room),
                ((TextView) menu.findViewById(R.id.tv_member_exit_text)).getText().toString());
        // Promotion refreshes the list with Bob's type 1, and the server stores 1 too.
        menu.findViewById(R.id.lly_ppw_syncroom_member_set_admin).performClick();
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 2
                && ((SyncRoomMember) list.getAdapter().getItem(1)).getMemberType() == 1);
        assertEquals(1, (int) room.members.get(bob.id));

        list.getAdapter().getView(1, null, list).findViewById(R.id.more).performClick();
        // Move out closes the popup at once; the list then shrinks to one row and the server drops
        // Bob.
        popup().getContentView().findViewById(R.id.lly_ppw_syncroom_member_exit).performClick();
        assertFalse(popup().isShowing());
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertFalse(room.members.containsKey(bob.id));
    }

    @Test
    public void teamMemberOptionsFollowTheMembersType() {
        // Matches the MemberID of the last entry shown, making that entry the user's own.
        AppConfig.UserID = "7";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> chosen = new CopyOnWriteArrayList<>();
        TeamMemberOptionsPpw options = new TeamMemberOptionsPpw(activity);
        // Records the name of each callback in call order.
        options.setOptionsListener(new TeamMemberOptionsLinstener() {
            public void unSetAdmin() { chosen.add("unSetAdmin"); }
            public void removeMember() { chosen.add("removeMember"); }
            public void setAdmin() { chosen.add("setAdmin"); }
        });
        View anchor = activity.getWindow().getDecorView();
        Gson gson = new Gson();
        // Traced against the expected list: with MemberType 1 the unset-admin row calls
        // unSetAdmin, and with MemberType 0 the same row calls setAdmin. The remove row calls
        // removeMember.
        options.show(anchor, gson.fromJson("{MemberID:'8',MemberType:1}", TeamMember.class), R.drawable.hello, "Bob", "admin");
        popup().getContentView().findViewById(R.id.lly_ppw_unset_admin).performClick();
        options.show(anchor, gson.fromJson("{MemberID:'8',MemberType:0}", TeamMember.class), R.drawable.hello, "Bob", "member");
        popup().getContentView().findViewById(R.id.lly_ppw_unset_admin).performClick();
        options.show(anchor, gson.fromJson("{MemberID:'8',MemberType:0}", TeamMember.class), R.drawable.hello, "Bob", "member");
        popup().getContentView().findViewById(R.id.lly_ppw_remove_member).performClick();
        // One's own entry offers no admin row: only removal.
        options.show(anchor, gson.fromJson("{MemberID:'7',MemberType:0}", TeamMember.class), R.drawable.hello, "Ann", "member");
        // For one's own id the admin row is hidden.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.lly_ppw_unset_admin).getVisibility());
        // The fourth show added nothing, so only the three clicks are recorded.
        assertEquals("[unSetAdmin, setAdmin, removeMember]", chosen.toString());
    }
}
