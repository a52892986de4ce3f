/*
 * Opens AccountSettingActivity with a schoolId extra, as My organizations does, and follows it
 * into the member list, the admin list and the member picker. The first test checks that each
 * screen works on the organization named by schoolId. Removing Bob from the second company leaves
 * him in Ann's current company, and the admin picker finds only the second company's people. The
 * second test shows that the mode chosen for the current company is kept in
 * AppConfig.SchoolSimpleMode and that a choice made for the other company leaves it unchanged.
 * That static field is reset before and after the test.
 */
package com.belvator.techexcel.personal;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.AddCompanyMemberActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An organization's settings, opened as My organizations opens them: its admins and members, and
 * the document mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void aSecondOrganizationsMembersAreItsOwn() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        Data.User bob = me.member(rule.server, "+8613700000001", "Bob");
        me.member(rule.server, "+8613700000002", "Cat");
        Data.Company second = rule.server.data.addCompany("Ann's second company", me.user);
        // Bob joins the second company with role 0; Cat does not, so its member list holds Ann and
        // Bob.
        second.roles.put(bob.id, 0);

        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent().putExtra("schoolId", second.id)).setup().get();
        TextView name = settings.findViewById(R.id.tv_account_setting_name);
        // The name comes from the server, so waiting for it means the screen has loaded.
        StandInServerRule.idleUntil(() -> name.getText().toString().equals("Ann's second company"));
        RecyclerView adminStrip = settings.findViewById(R.id.rv_account_setting_admin);
        // The second company has a single admin.
        assertEquals(1, adminStrip.getAdapter().getItemCount());
        // Each admin takes its own width in the strip, not the screen's.
        adminStrip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        adminStrip.layout(0, 0, 480, 200);
        assertTrue(adminStrip.getChildAt(0).getWidth() < 480);

        settings.findViewById(R.id.tv_account_setting_members).performClick();
        CompanyMemberListActivity members = Robolectric.buildActivity(CompanyMemberListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = members.findViewById(R.id.list_company_member_list);
        // The second company's two people, Ann and Bob.
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Row 1 is Bob's; its more button opens a dialog whose remove action is clicked.
        list.getChildAt(1).findViewById(R.id.item_iv_member_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lly_company_contacts_remove).performClick();
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Removal changes only the second company's roles; Bob stays in Ann's current company.
        assertFalse(second.roles.containsKey(bob.id));
        assertTrue(me.company.roles.containsKey(bob.id));

        // Admins, then add: the search lists this organization's people (Ann), not the current one's.
        settings.findViewById(R.id.tv_account_setting_admins).performClick();
        Intent admins = shadowOf(settings).getNextStartedActivity();
        // MEMBERTYPE 0 opens the admin list; CompanyMemberListTest opens the plain list with 1.
        assertEquals(0, admins.getIntExtra(CompanyMemberListActivity.MEMBERTYPE, -1));
        CompanyMemberListActivity adminList = Robolectric.buildActivity(CompanyMemberListActivity.class, admins).setup().get();
        adminList.findViewById(R.id.layout_add).performClick();
        AddCompanyMemberActivity picker = Robolectric.buildActivity(AddCompanyMemberActivity.class,
                shadowOf(adminList).getNextStartedActivity()).setup().get();
        RecyclerView found = picker.findViewById(R.id.list_contact);
        StandInServerRule.idleUntil(() -> found.getAdapter().getItemCount() > 0);
        // One result, where the current company's Ann, Bob and Cat would give three.
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void documentModeIsTheCurrentCompanys() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        Data.Company other = rule.server.data.addCompany("Ann's second company", me.user);
        // Starts at 0, so the assertion can pass only if the current company's choice sets it to
        // 1.
        AppConfig.SchoolSimpleMode = 0;
        // The current company comes first, so its value is set before the other company's choice
        // is tried.
        for (int schoolId : new int[]{me.company.id, other.id}) {
            ActivityController<AccountSettingActivity> settings = Robolectric.buildActivity(AccountSettingActivity.class,
                    new Intent().putExtra("schoolId", schoolId)).setup();
            settings.get().findViewById(R.id.tv_account_setting_doc_mode).performClick();
            Dialog modes = ShadowDialog.getLatestDialog();
            // The current company picks simple and the other picks standard.
            modes.findViewById(schoolId == other.id ? R.id.standardll : R.id.simplell).performClick();
            modes.findViewById(R.id.tv_ppw_document_access_mode_enter).performClick();
            // A confirmation dialog follows the enter button.
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            // Another organization's choice leaves the current company's mode as it is.
            assertEquals(1, AppConfig.SchoolSimpleMode);
            // Each round's screen is destroyed before the next one is built.
            settings.destroy();
        }
        // Reset because the static field outlives this test.
        AppConfig.SchoolSimpleMode = 0;
    }
}
