/*
 * Drives four UI pieces inside a Robolectric activity and checks what each one shows and which
 * callback each click reaches. Each test builds a dialog or the adapter against the shared host
 * activity. It finds the shown Dialog through ShadowDialog.getLatestDialog, clicks views by id,
 * and compares the events recorded in heard. JUnit creates a new instance for each test method, so
 * host and heard start fresh for every test.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.Company;
import com.google.gson.Gson;
import com.ub.techexcel.adapter.InviteCompanyAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The small prompts: delete a scheduled meeting, nowhere to save, clear the labels; and the
 * company invitations list.
 */
@RunWith(RobolectricTestRunner.class)
public class UbDialogsTest {

    /**
     * Built and driven through setup so the dialogs and the list have a resumed activity to attach
     * to.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each callback appends a tag here in the order it fires, so an assertion on the whole list
     * also shows there was no extra or repeated call.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void meetingDeleteConfirmsOnceAndCannotBeCancelledByBack() {
        MeetingDeleteDialog dialog = new MeetingDeleteDialog(host);
        dialog.setOnMeetingDeleteOnListener(() -> heard.add("delete"));
        dialog.show();
        // getLatestDialog returns the most recently shown Dialog, so this lookup has to follow
        // show() directly.
        Dialog shown = ShadowDialog.getLatestDialog();
        // Back is pressed before confirming, and the dialog must still be showing afterwards,
        // which means back cannot cancel it.
        shown.onBackPressed();
        assertTrue(shown.isShowing());
        // One click must give exactly one "delete" entry and must also close the dialog.
        shown.findViewById(R.id.tv_delete_confirm).performClick();
        assertEquals(Arrays.asList("delete"), heard);
        assertFalse(shown.isShowing());
    }

    @Test
    public void saveMyFilePromptSaysWhichSpaceIsMissing() {
        SaveMyFilePromptDialog dialog = new SaveMyFilePromptDialog();
        // getPopwindow builds the dialog against the host, and the test calls it before show.
        dialog.getPopwindow(host);
        // The argument picks the message: 1 expects the personal-space text and 2 expects the
        // company-space text.
        dialog.show(1);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.wxfnoselfmysave), ((TextView) shown.findViewById(io.rong.imkit.R.id.title)).getText().toString());
        // The title is read again from the same shown Dialog, so the second show reuses that
        // instance rather than opening a new one.
        dialog.show(2);
        assertEquals(host.getString(R.string.wxfnocompanysave), ((TextView) shown.findViewById(io.rong.imkit.R.id.title)).getText().toString());
        shown.findViewById(R.id.close).performClick();
        // The closed state is checked through the wrapper's own isShowing, not through the Dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clearLabelShowsTheMessageAndHandsOnTheAnswer() {
        ClearLabelDialog dialog = new ClearLabelDialog();
        // The message passed here must appear verbatim in tvMessage.
        dialog.getPopwindow(host, "Clear all labels?");
        dialog.setListener(new ClearLabelDialog.OnClearLabelListener() {
            public void confirm() {
                heard.add("confirm");
            }

            public void cancel() {
                heard.add("cancel");
            }
        });
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Clear all labels?", ((TextView) shown.findViewById(R.id.tvMessage)).getText().toString());
        // Only cancel is clicked, so heard must hold just "cancel" and confirm must never be
        // called.
        shown.findViewById(R.id.cancel).performClick();
        assertEquals(Arrays.asList("cancel"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void companyInvitationJoinAndRejectGoToTheListener() {
        // Gson builds each Company from JSON that holds only the name, so every other field keeps
        // its default.
        List<Company> companies = Arrays.asList(new Gson().fromJson("{\"CompanyName\":\"Acme\"}", Company.class),
                new Gson().fromJson("{\"CompanyName\":\"Globex\"}", Company.class));
        InviteCompanyAdapter adapter = new InviteCompanyAdapter(host, companies);
        // One listener gets isJoin together with the company, so both buttons share one callback,
        // and the tag records which button was pressed and which row it was on.
        adapter.setOnSoundtrackClickedListener((isJoin, company) -> heard.add((isJoin ? "join " : "reject ") + company.getCompanyName()));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // The RecyclerView creates its child views only after measure and layout, and the
        // 2000-pixel height leaves room for both rows so that getChildAt(0) and getChildAt(1)
        // exist.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        assertEquals("Globex", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // Join on the second row is clicked, then reject on the first, which checks that each
        // row's buttons pass that row's own company, in click order.
        list.getChildAt(1).findViewById(R.id.join).performClick();
        list.getChildAt(0).findViewById(R.id.reject).performClick();
        assertEquals(Arrays.asList("join Globex", "reject Acme"), heard);
    }
}
