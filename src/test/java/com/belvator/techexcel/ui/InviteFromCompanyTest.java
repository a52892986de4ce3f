/*
 * Drives InviteFromCompanyActivity under Robolectric against the rule's server, and the tests read
 * that server's data back directly. Setup puts the signed-in user and two members into one
 * company. teamSpace registers a team or space record for that company, and open starts the
 * activity with the team id, space id and member type as extras, then waits for the contacts to
 * load. The tests pick rows and confirm, confirm with nothing picked, and search first among the
 * loaded contacts and then on the server.
 */
package com.belvator.techexcel.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Adding company members to a team (as admins) or a space (as admins or members).
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFromCompanyTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private SignedIn me;
    private Data.User bob, cat;

    @Before
    public void company() {
        me = new SignedIn(rule.server, "Ann");
        bob = me.member(rule.server, "+8613700000001", "Bob");
        cat = me.member(rule.server, "+8613700000002", "Cat");
    }

    /**
     * Puts the record into the server's teamSpaces map under a fresh id, so the activity can load
     * it by the id it gets as an extra; the tests use type 1 for the team and type 2 for the
     * space.
     */
    private Data.TeamSpace teamSpace(int type) {
        Data.TeamSpace teamSpace = new Data.TeamSpace();
        teamSpace.id = rule.server.data.nextId();
        teamSpace.companyId = me.company.id;
        teamSpace.type = type;
        rule.server.data.teamSpaces.put(teamSpace.id, teamSpace);
        return teamSpace;
    }

    /**
     * setup() carries the activity through create, start and resume, but the contacts arrive from
     * the server later, so this polls until the adapter holds three rows: the signed-in user and
     * the two members added before each test.
     */
    private InviteFromCompanyActivity open(int teamId, int spaceId, int memberType) throws Exception {
        Intent intent = new Intent().putExtra("team_id", teamId).putExtra("space_id", spaceId).putExtra("setMemberType", memberType);
        InviteFromCompanyActivity activity = Robolectric.buildActivity(InviteFromCompanyActivity.class, intent).setup().get();
        RecyclerView contacts = activity.findViewById(R.id.myconatctrv);
        StandInServerRule.idleUntil(() -> contacts.getAdapter().getItemCount() == 3);
        return activity;
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out; an exact 480 by 2000
     * pixels gives room for all three rows, so getChildAt can reach rows 1 and 2.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void pickedMembersJoinAsEachMemberType() throws Exception {
        Data.TeamSpace team = teamSpace(1);
        Data.TeamSpace space = teamSpace(2);
        Set<Integer> both = new LinkedHashSet<>(Arrays.asList(bob.id, cat.id));
        // Runs member types 0, 1 and 2 against the same team and space, each in a fresh activity;
        // the three set checks after the loop hold only once every pass has written its invitees.
        for (int memberType = 0; memberType <= 2; memberType++) {
            InviteFromCompanyActivity activity = open(team.id, space.id, memberType);
            RecyclerView contacts = activity.findViewById(R.id.myconatctrv);
            layOut(contacts);
            // Rows 1 and 2 are picked and row 0 is left out, so exactly the two members are sent.
            contacts.getChildAt(1).performClick();
            contacts.getChildAt(2).performClick();
            activity.findViewById(R.id.invatenewcontact).performClick();
            // Waiting for the activity to finish lets each pass's server write land before the
            // next activity opens.
            StandInServerRule.idleUntil(activity::isFinishing);
        }
        assertEquals(both, team.admins);
        assertEquals(both, space.admins);
        assertEquals(both, space.members);
    }

    @Test
    public void confirmWithNobodyPickedSendsNothing() throws Exception {
        Data.TeamSpace team = teamSpace(1);
        InviteFromCompanyActivity activity = open(team.id, 0, 0);
        activity.findViewById(R.id.invatenewcontact).performClick();
        // With no row picked, confirm only shows the select_contact toast and leaves the screen
        // open.
        assertEquals(activity.getString(R.string.select_contact), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(team.admins.isEmpty());
    }

    @Test
    public void searchFindsLocallyThenAsksTheServer() throws Exception {
        InviteFromCompanyActivity activity = open(0, 0, 0);
        EditText search = activity.findViewById(R.id.et_search);
        RecyclerView found = activity.findViewById(R.id.searchcontacyrv);
        // The text is typed again on each poll, so a filter that ran before the contacts arrived
        // runs again until one match shows.
        StandInServerRule.idleUntil(() -> {
            search.setText("Bo");
            return found.getAdapter().getItemCount() == 1;
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll2).getVisibility());

        // No user in this company has this number, so no local row matches and the no-data view
        // shows at once.
        search.setText("13799999999");
        View noData = activity.findViewById(R.id.searchnodata);
        assertEquals(View.VISIBLE, noData.getVisibility());
        // Tapping the no-data view sends the number to the server; the detail view shows once the
        // reply arrives, with the expected status text and the send-invite label on its button.
        noData.performClick();
        View detail = activity.findViewById(R.id.contactdetaill);
        StandInServerRule.idleUntil(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("联系人状态: 未注册用户", ((TextView) activity.findViewById(R.id.contacttype)).getText().toString());
        assertEquals(activity.getString(R.string.sendinvite), ((TextView) activity.findViewById(R.id.searchok)).getText().toString());
    }
}
