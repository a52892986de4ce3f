/*
 * Shows MyOrganizationActivity listing Ann's two organizations, her own company in row 0 and Zed's
 * in row 1. The row button opens settings for the company she owns and, for the one she only
 * belongs to, asks for confirmation before leaving. Leaving goes through the server, and the test
 * waits for the static MainActivity.RESUME flag to become true, so it clears that flag first.
 * After leaving, Ann's own company is current both in the local LOGININFO preferences and in her
 * preferences on the server.
 */
package com.belvator.techexcel.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My organizations: a member leaves one and the first one left becomes current; the owner opens
 * the settings of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrganizationTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void leavingAnOrganizationMakesTheRemainingOneCurrent() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        Data.Company other = rule.server.data.addCompany("Zed's company",
                rule.server.data.addUser("+8613700000009", "Zed", "secret", null));
        // Ann joins Zed's company as a member with role 0.
        other.roles.put(me.user.id, 0);
        // Cleared so that waiting for it to become true shows the leave has finished.
        MainActivity.RESUME = false;

        MyOrganizationActivity activity = Robolectric.buildActivity(MyOrganizationActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_my_organization);
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Layout creates the two rows' views so they can be clicked.
        list.layout(0, 0, 480, 2000);

        list.getChildAt(0).findViewById(R.id.btn_item_leave_and_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Row 0 is Ann's own company, so its button opens settings with its id as schoolId.
        assertEquals(me.company.id, settings.getIntExtra("schoolId", 0));

        list.getChildAt(1).findViewById(R.id.btn_item_leave_and_setting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServerRule.idleUntil(() -> MainActivity.RESUME);
        assertFalse(other.roles.containsKey(me.user.id));
        assertEquals(1, list.getAdapter().getItemCount());
        // The local login info now names Ann's company as SchoolID.
        assertEquals(me.company.id, activity.getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE).getInt("SchoolID", 0));
        // Ann's server-side preference keyed "10001" holds the same SchoolID in its JSON text.
        assertTrue(me.user.preferences.get("10001").contains("\"SchoolID\":" + me.company.id));
    }
}
