/*
 * Runs the member list flow for Ann's current company: load, filter by the name box, remove a
 * member through the row's more menu, and open the invite-by-phone screen. MEMBERTYPE 1 with
 * schoolId opens the plain member list of that company. Filtering works on the loaded rows without
 * waiting, while removal and invitation go to the server and are awaited. Dan has an account
 * outside the company, and inviting his phone records an invitation, not a membership.
 */
package com.belvator.techexcel.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.ui.InviteFromPhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company's members: filtered by name, one removed, one invited by phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyMemberListTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void filterRemoveAndInviteByPhone() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        Data.User bob = me.member(rule.server, "+8613700000001", "Bob");
        me.member(rule.server, "+8613700000002", "Cat");
        // Dan has an account with no token and belongs to no company.
        Data.User dan = rule.server.data.addUser("+8613700000004", "Dan", "secret", null);

        CompanyMemberListActivity activity = Robolectric.buildActivity(CompanyMemberListActivity.class, new Intent()
                .putExtra(CompanyMemberListActivity.MEMBERTYPE, 1).putExtra("schoolId", me.company.id)).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_company_member_list);
        // Three rows: Ann, Bob and Cat.
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        EditText name = activity.findViewById(R.id.et_company_member_name);
        name.setText("CA");
        // "CA" matches Cat although Cat's name contains "Ca", so matching ignores case; the filter
        // applies at once, with no wait.
        assertEquals(1, list.getAdapter().getItemCount());
        name.setText("");

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Row 1 is Bob's; his more menu offers removal.
        list.getChildAt(1).findViewById(R.id.item_iv_member_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lly_company_contacts_remove).performClick();
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(me.company.roles.containsKey(bob.id));
        // Bob stays gone when the list is filtered again.
        name.setText("B");
        // No one left, Ann or Cat, contains a B.
        assertEquals(0, list.getAdapter().getItemCount());

        activity.findViewById(R.id.layout_add).performClick();
        Intent invite = shadowOf(activity).getNextStartedActivity();
        // The add button opens the phone invite with invite_type 5.
        assertEquals(5, invite.getIntExtra("invite_type", 0));
        InviteFromPhoneActivity byPhone = Robolectric.buildActivity(InviteFromPhoneActivity.class, invite).setup().get();
        byPhone.findViewById(R.id.tv_invite_phone).performClick();
        // An empty number is refused with a toast.
        assertEquals(byPhone.getString(R.string.phone_number_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) byPhone.findViewById(R.id.et_invite_phone)).setText("13700000004");
        byPhone.findViewById(R.id.tv_invite_phone).performClick();
        // Dan is invited; he becomes a member when he joins (JoinOrCreateCompanyTest).
        StandInServerRule.idleUntil(() -> me.company.invitations.containsKey(dan.id));
        // The invitation is stored under Dan's id with the value 0.
        assertEquals(0, (int) me.company.invitations.get(dan.id));
    }
}
