/*
 * Robolectric tests that store a signed-in user, two members and three spaces in the rule's server
 * data, then drive the home screen into the team space screen and follow each action into the
 * screens it starts. Every test opens the screen through open(), which waits for the title before
 * anything else is read. Screens started for a result are built from their recorded intents by
 * started(), and results are handed back by hand with receiveResult. Lists are waited for and laid
 * out at a fixed size before rows are read, and each test checks both the shown views and the
 * server's stored data.
 */
package com.belvator.techexcel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.docment.AddSyncRoomCustomerActivity;
import com.belvator.techexcel.docment.ChangeAccessOptionActivity;
import com.belvator.techexcel.docment.SyncRoomTypeActivity;
import com.belvator.techexcel.search.ui.SearchSyncRoomActivity;
import com.ub.belvator.activity.Document;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The current team's space as the home opens it: its documents and their locks, its members, its
 * sync rooms and its access.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamSpaceTest {

    /**
     * Provides the server whose data each test fills before any screen is opened.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private SignedIn me;
    /**
     * Both users are made members through me.member; Bob is later expected as the admin and as the
     * invited member, and Cat as the one removed.
     */
    private Data.User bob, cat;
    /**
     * The type-2 space under the team, which the screen is expected to show.
     */
    private Data.TeamSpace space;

    /**
     * The team is type 1 with no parent, and both other spaces are type 2; only one of them has
     * the team as its parent. Because open() waits for the title "Space", showing the parentless
     * space would leave that wait unmet.
     */
    @Before
    public void teamWithASpace() {
        me = new SignedIn(rule.server, "Ann");
        bob = me.member(rule.server, "+8613700000001", "Bob");
        cat = me.member(rule.server, "+8613700000002", "Cat");
        Data.TeamSpace team = teamSpace(1, 0, "Team");
        teamSpace(2, 0, "Another team's space");
        space = teamSpace(2, team.id, "Space");
        AppConfig.TeamID = team.id;
    }

    /**
     * Takes a fresh id from the server data, ties the space to the signed-in user's company and
     * stores it under that id; a parentId of 0 means no parent.
     */
    private Data.TeamSpace teamSpace(int type, int parentId, String name) {
        Data.TeamSpace teamSpace = new Data.TeamSpace();
        teamSpace.id = rule.server.data.nextId();
        teamSpace.companyId = me.company.id;
        teamSpace.type = type;
        teamSpace.parentId = parentId;
        teamSpace.name = name;
        rule.server.data.teamSpaces.put(teamSpace.id, teamSpace);
        return teamSpace;
    }

    /**
     * Builds the home screen, taps its team space entry and builds the screen it started; the wait
     * on the title shows that the space has loaded.
     */
    private TeamSpaceActivity open() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_team_space).performClick();
        TeamSpaceActivity activity = started(home, TeamSpaceActivity.class);
        TextView title = activity.findViewById(R.id.tv_title);
        StandInServerRule.idleUntil(() -> "Space".equals(title.getText().toString()));
        return activity;
    }

    /** The screen last started, taken off both of Robolectric's lists (a start is on each). */
    private static <T extends Activity> T started(Activity opener, Class<T> type) {
        Intent intent = shadowOf(opener).getNextStartedActivity();
        // The start is also on the for-result list, so it is taken off here; otherwise a later
        // peek or get on that list would return this old start.
        shadowOf(opener).getNextStartedActivityForResult();
        // Fails at once if the start was for a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until the adapter exists and holds exactly count items, then measures and lays out at
     * 480x800 so that getChildAt returns row views; an unlaid-out RecyclerView has no children.
     */
    private static RecyclerView laidOut(Activity activity, int id, int count) throws Exception {
        RecyclerView list = activity.findViewById(id);
        StandInServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * The more button shows a popup window, and the option is clicked inside the latest popup's
     * content view.
     */
    private static void memberOption(RecyclerView members, int row, int option) {
        members.getChildAt(row).findViewById(R.id.moreOpation).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    @Test
    public void aDocumentOpensAndIsLockedFromItsMoreWithItsHistory() throws Exception {
        Data.Document stored = new Data.Document();
        stored.itemId = 41;
        stored.spaceId = space.id;
        stored.title = "Plan";
        stored.fileName = "plan.xyz";
        stored.content = "the plan".getBytes(StandardCharsets.UTF_8);
        rule.server.data.documents.put(stored.itemId, stored);
        TeamSpaceActivity activity = open();
        ListView documents = activity.findViewById(R.id.spacedocuments);
        StandInServerRule.idleUntil(() -> documents.getAdapter().getCount() == 1);

        // Tapping the only row starts the preview screen, whose ok starts an ACTION_VIEW intent;
        // the URL in it is fetched from the server and must return the stored bytes.
        documents.performItemClick(null, 0, 0);
        OpenUnViewFileActivity file = started(activity, OpenUnViewFileActivity.class);
        assertEquals("Plan", ((TextView) file.findViewById(R.id.documetname)).getText().toString());
        file.findViewById(R.id.ok).performClick();
        Intent view = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (InputStream in = new URL(view.getDataString()).openStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as a single token.
            assertEquals("the plan", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }

        // getView builds a fresh row so its more button can be clicked; that dialog's ok opens a
        // second dialog that takes the lock note.
        documents.getAdapter().getView(0, null, documents).findViewById(R.id.morepopup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Dialog lock = ShadowDialog.getLatestDialog();
        ((EditText) lock.findViewById(R.id.edittext)).setText("reviewing");
        lock.findViewById(R.id.ok).performClick();
        // The lock is in place once the adapter's document names the signed-in user as its locker.
        StandInServerRule.idleUntil(() -> ((Document) documents.getAdapter().getItem(0)).getLockedByUserID() == me.user.id);

        // With the lock held, the same ok button reads as unlock, and the history button starts
        // the lock history screen; its one entry carries the note.
        documents.getAdapter().getView(0, null, documents).findViewById(R.id.morepopup).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.unlock), ((TextView) prompt.findViewById(R.id.ok)).getText().toString());
        prompt.findViewById(R.id.history).performClick();
        HistoryLockActivity history = started(activity, HistoryLockActivity.class);
        RecyclerView entries = laidOut(history, R.id.recyclerView, 1);
        assertEquals("reviewing", ((TextView) entries.getChildAt(0).findViewById(R.id.note)).getText().toString());
    }

    @Test
    public void aMemberMadeAdminAndAnotherRemoved() throws Exception {
        space.members.add(bob.id);
        space.members.add(cat.id);
        TeamSpaceActivity activity = open();
        RecyclerView members = laidOut(activity, R.id.spacemembers, 2);
        // The list gets a new adapter after the change, so the old one is kept to detect the
        // reload before the rows are laid out again.
        RecyclerView.Adapter<?> before = members.getAdapter();
        // Row 0 is Bob, who is expected to show the admin label and to be the space's only admin
        // afterwards.
        memberOption(members, 0, R.id.lly_ppw_unset_admin);
        StandInServerRule.idleUntil(() -> members.getAdapter() != before);
        laidOut(activity, R.id.spacemembers, 2);
        assertEquals(activity.getString(R.string.tadmin), ((TextView) members.getChildAt(0).findViewById(R.id.txt_type)).getText().toString());
        // Row 1 is Cat; removing her shrinks the list to one row and takes her out of the stored
        // members.
        memberOption(members, 1, R.id.lly_ppw_remove_member);
        laidOut(activity, R.id.spacemembers, 1);
        assertEquals(Collections.singleton(bob.id), space.admins);
        assertFalse(space.members.contains(cat.id));
    }

    @Test
    public void anAddedMemberJoinsTheList() throws Exception {
        TeamSpaceActivity activity = open();
        laidOut(activity, R.id.spacemembers, 0);
        activity.findViewById(R.id.addmember).performClick();
        // Peeked rather than taken, so started() can still take the start afterwards; the request
        // must carry the space id.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(space.id, request.getIntExtra("space_id", 0));
        InviteFromCompanyActivity invite = started(activity, InviteFromCompanyActivity.class);
        // Row 1 of the three contacts is Bob, as the later name check requires.
        RecyclerView contacts = laidOut(invite, R.id.myconatctrv, 3);
        contacts.getChildAt(1).performClick();
        invite.findViewById(R.id.invatenewcontact).performClick();
        StandInServerRule.idleUntil(invite::isFinishing);
        // The invite screen's result code is fed back with no data, and the space screen then
        // reloads its members.
        shadowOf(activity).receiveResult(request, shadowOf(invite).getResultCode(), null);
        RecyclerView members = laidOut(activity, R.id.spacemembers, 1);
        assertEquals("Bob", ((TextView) members.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals(Collections.singleton(bob.id), space.members);
    }

    @Test
    public void aNewSyncRoomKeepsItsTypeAndIsFound() throws Exception {
        TeamSpaceActivity activity = open();
        activity.findViewById(R.id.newsyncroom).performClick();
        AddSyncRoomCustomerActivity add = started(activity, AddSyncRoomCustomerActivity.class);
        // The click is repeated inside the wait until a start is recorded, so a click made before
        // the add screen is ready doesn't fail the test.
        StandInServerRule.idleUntil(() -> {
            add.findViewById(R.id.lly_new_syncrooom_type).performClick();
            return shadowOf(add).peekNextStartedActivityForResult() != null;
        });
        // Taken off the list, so the type screen is built directly from this intent.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        SyncRoomTypeActivity types = Robolectric.buildActivity(SyncRoomTypeActivity.class, pick).setup().get();
        // The second of the three types is picked, and the stored room is then expected to have
        // type 2.
        laidOut(types, R.id.rv_sync_room_type, 3).getChildAt(1).performClick();
        shadowOf(add).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        ((EditText) add.findViewById(R.id.ed_nc_name)).setText("Room X");
        add.findViewById(R.id.as_tv_save).performClick();
        StandInServerRule.idleUntil(add::isFinishing);
        // The only room stored, which must belong to the space.
        Data.SyncRoom room = rule.server.data.syncRooms.values().iterator().next();
        assertEquals(space.id, room.spaceId);
        assertEquals(2, room.type);

        activity.findViewById(R.id.searchsyncroom).performClick();
        SearchSyncRoomActivity search = started(activity, SearchSyncRoomActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("Room");
        laidOut(search, R.id.syncroomrecycler, 1);
    }

    @Test
    public void aNewAccessIsStoredAndShown() throws Exception {
        TeamSpaceActivity activity = open();
        // The option names are indexed by the stored access value, so index 0 is shown first and
        // index 2 after the change.
        String[] names = activity.getResources().getStringArray(R.array.access_options);
        TextView shown = activity.findViewById(R.id.tv_access);
        assertEquals(names[0], shown.getText().toString());
        activity.findViewById(R.id.accessoption).performClick();
        ChangeAccessOptionActivity change = started(activity, ChangeAccessOptionActivity.class);
        ((RadioGroup) ((LinearLayout) change.findViewById(R.id.accessall)).getChildAt(0)).getChildAt(2).performClick();
        change.findViewById(R.id.createbtn).performClick();
        StandInServerRule.idleUntil(() -> space.access == 2);
        assertEquals(names[2], shown.getText().toString());
    }
}
