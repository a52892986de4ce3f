/*
 * Tests JionOrCreateCompanyActivity reached the way the app reaches it: from MainActivity with no
 * current company, through the OK button of the prompt dialog. Invitations put into the server's
 * company data show as rows. Reject drops the row and the invitation. Join turns the invitation's
 * value into the user's role and makes that company current, both in AppConfig.SchoolID and in the
 * saved login preferences, and a later sign-in restores it. Creating a company first checks for an
 * empty name, then picks a type and a category in a popup before sending.
 */
package com.belvator.techexcel.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.start.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The join-or-create screen, opened from the no-company prompt: an invitation joined and one
 * rejected; a company created with its type and category.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinOrCreateCompanyTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /** The home of a user with no current company: Start a meeting prompts to join or create one. */
    private static JionOrCreateCompanyActivity open() {
        // A SchoolID of -1 gives the no-company state, in which Start a meeting shows the prompt
        // dialog.
        AppConfig.SchoolID = -1;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_start_meeting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The join-or-create screen is built from the intent that home actually started, so it
        // gets the extras the app passes.
        return Robolectric.buildActivity(JionOrCreateCompanyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Binds a row of the list as it would be shown and taps the view. */
    private static void tap(RecyclerView list, int position, int viewId) {
        // Builds and binds a holder straight from the adapter instead of laying out the list, so
        // any position can be tapped; a viewId of 0 taps the whole row.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        (viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId)).performClick();
    }

    /**
     * Checks both the in-memory id and the SchoolID saved under LOGININFO; a missing key reads as
     * 0 and fails the check.
     */
    private static void assertCurrent(Data.Company company) {
        assertEquals(company.id, AppConfig.SchoolID);
        assertEquals(company.id, RuntimeEnvironment.getApplication()
                .getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE).getInt("SchoolID", 0));
    }

    @Test
    public void invitationJoinedAnotherRejected() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        Data.User zed = rule.server.data.addUser("+8613700000009", "Zed", "secret", null);
        Data.Company joined = rule.server.data.addCompany("Zed's company", zed);
        Data.Company rejected = rule.server.data.addCompany("Zed's other company", zed);
        // Each invitation maps the invited user's id to a value; the join check below expects 7 to
        // come back as the role, and 0 goes with the company that gets rejected.
        joined.invitations.put(me.user.id, 7);
        rejected.invitations.put(me.user.id, 0);

        JionOrCreateCompanyActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_invite_company);
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The test takes the rows in the order the two companies were added: row 1 is the one to
        // reject and row 0 the one to join.
        tap(list, 1, R.id.reject);
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // A reject must neither leave the invitation in place nor grant a role.
        assertFalse(rejected.invitations.containsKey(me.user.id) || rejected.roles.containsKey(me.user.id));

        tap(list, 0, R.id.join);
        StandInServerRule.idleUntil(screen::isFinishing);
        assertEquals(7, (int) joined.roles.get(me.user.id));
        assertFalse(joined.invitations.containsKey(me.user.id));
        // Joining both finishes the screen and makes the joined company current.
        assertCurrent(joined);

        // The next sign-in makes it current again.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_telephone)).setText("13900000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        // Signing in again must restore the joined company: the first wait lets login start its
        // next screen, and the second polls until SchoolID holds the joined id.
        login.findViewById(R.id.tv_login).performClick();
        StandInServerRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        StandInServerRule.idleUntil(() -> AppConfig.SchoolID == joined.id);
        assertCurrent(joined);
    }

    @Test
    public void companyCreatedWithItsTypeAndCategory() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        JionOrCreateCompanyActivity screen = open();
        screen.findViewById(R.id.tv_create_company).performClick();
        // Create with an empty name only shows the cannot_be_empty toast; no company is made yet.
        assertEquals(screen.getString(R.string.cannot_be_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_company_name)).setText("Ann's school");
        screen.findViewById(R.id.tv_company_type).performClick();
        // The type picker is a popup window with two lists, company types and then the categories
        // of the chosen type; categories load only after a type is tapped.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView types = picker.findViewById(R.id.companytyperecyclerview);
        RecyclerView categories = picker.findViewById(R.id.companytyperecyclerviewitem);
        StandInServerRule.idleUntil(() -> types.getAdapter().getItemCount() == 3);
        tap(types, 1, 0);
        StandInServerRule.idleUntil(() -> categories.getAdapter().getItemCount() == 3);
        tap(categories, 2, 0);
        screen.findViewById(R.id.tv_create_company).performClick();
        StandInServerRule.idleUntil(screen::isFinishing);

        // Finds the created company by name; if more than one matches the last one wins, and if
        // none matches it stays null.
        Data.Company made = null;
        for (Data.Company company : rule.server.data.companies.values()) {
            made = company.name.equals("Ann's school") ? company : made;
        }
        // The creator must own the company, hold role 8 and carry the type and category ids that
        // were picked.
        assertEquals(me.user.id, made.ownerId);
        assertEquals(8, (int) made.roles.get(me.user.id));
        assertEquals(1, made.typeId);
        assertEquals(13, made.categoryId);
        assertCurrent(made);
    }
}
