/*
 * Drives the contact invitation dialog reached from SyncroomMemberFragment's add button. open()
 * seeds the rule's server with a company of three users and a sync room holding only its creator
 * with role 2, then sets the login, registers the contacts provider, grants the contacts
 * permission and subscribes to EventBus. invite() mounts the fragment, taps add and waits until
 * the dialog lists five rows. Tests then search and tap rows, checking the server's room
 * membership, the SMS intent, or the EventInviteUsers collected by onInvite; close() ends the
 * subscription.
 */
package com.ub.techexcel.tools;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.EventInviteUsers;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.frgment.SyncroomMemberFragment;
import com.belvator.techexcel.ui.DocAndMeetingActivity;
import com.google.gson.Gson;
import com.ub.techexcel.adapter.UbListsTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite sheet as the sync room's member list opens it (its add button): company members and
 * the phone book, searched; a member invited into the sync room, or a phone contact into the meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteContactMeetingTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Every EventInviteUsers posted while this test is subscribed, stored as Gson JSON so the last
     * test can compare it as one string.
     */
    private final List<String> invited = new ArrayList<>();
    private Data.Company company;
    private Data.SyncRoom room;
    private FragmentActivity host;

    @Subscribe
    public void onInvite(EventInviteUsers event) {
        invited.add(new Gson().toJson(event));
    }

    @Before
    public void open() {
        Data data = rule.server.data;
        // The logged-in user and the company's creator; the other two users join the company with
        // role 0.
        Data.User ann = data.addUser("+8613900000000", "Ann", "pw", "t1");
        company = data.addCompany("Acme", ann);
        for (String[] user : new String[][]{{"+8613800000001", "Bob"}, {"+8613900000003", "Cy"}}) {
            company.roles.put(data.addUser(user[0], user[1], "pw", null).id, 0);
        }
        room = new Data.SyncRoom();
        room.id = data.nextId();
        // The room starts with the creator alone, at role 2; the fragment's list growing to two
        // entries later shows an invite went through.
        room.members.put(ann.id, 2);
        data.syncRooms.put(room.id, room);
        // The static AppConfig fields carry the login that the app's requests use, and open() sets
        // them again before every test.
        AppConfig.UserID = String.valueOf(ann.id);
        AppConfig.UserToken = ann.token;
        AppConfig.SchoolID = company.id;
        Robolectric.buildContentProvider(UbListsTest.Contacts.class).create("com.android.contacts");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Grants READ_CONTACTS so code that checks the permission can go on to read the phone
        // book.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    /** The sync room's member list in the meeting screen, its add button tapped. */
    private Dialog invite(int type, String meetingId) throws Exception {
        // The fragment reads this static config, so it must be set before the fragment is added.
        // Type 1 takes the sync-room path of the first test, type 0 the meeting path with SMS
        // invites.
        MeetingConfig config = new MeetingConfig();
        config.setType(type);
        config.setMeetingId(meetingId);
        config.setLessionId(room.id);
        DocAndMeetingActivity.meetingConfig = config;
        SyncroomMemberFragment fragment = new SyncroomMemberFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", 1);
        fragment.setArguments(arguments);
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView members = host.findViewById(R.id.list_members1);
        // The member list fills only after the fragment's request returns; the add button is
        // tapped after that.
        StandInServerRule.idleUntil(() -> members.getAdapter() != null);
        host.findViewById(R.id.rly_syncroom_member_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Company members (me too), then the phone book.
        StandInServerRule.idleUntil(() -> rows(dialog).getAdapter().getItemCount() == 5);
        return dialog;
    }

    /**
     * Lays the list out again on every call, so its child views match the adapter's latest
     * contents; tests call it after each change instead of keeping old views.
     */
    private static RecyclerView rows(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.list_contact);
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        return list;
    }

    @Test
    public void companyMemberFoundByNameJoinsTheSyncRoom() throws Exception {
        Dialog dialog = invite(1, "m1");
        // Row 0 is a heading row, and its head view holds the fixed string given here.
        assertEquals("\u624b\u673a\u901a\u8baf\u5f55", ((TextView) rows(dialog).getChildAt(0).findViewById(R.id.head)).getText().toString());
        EditText search = dialog.findViewById(R.id.et_dialog_contact_search);
        // A search matching nothing shows the empty-state view and hides the list.
        search.setText("Zed");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_document_size).getVisibility());
        assertEquals(View.GONE, rows(dialog).getVisibility());
        search.setText("Cy");
        // Searching "Cy" leaves a single matching row.
        assertEquals(1, rows(dialog).getAdapter().getItemCount());
        rows(dialog).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        StandInServerRule.idleUntil(() -> ((ListView) host.findViewById(R.id.list_members1)).getAdapter().getCount() == 2);
        // The user at index 2 among the company's role keys is now in the room with role 0.
        assertEquals(Integer.valueOf(0), room.members.get(company.roles.keySet().toArray()[2]));
    }

    @Test
    public void phoneContactIsAskedBySmsOrInvitedInApp() throws Exception {
        Dialog dialog = invite(0, "m1");
        // Eve is no member: an SMS with the meeting's link.
        ((EditText) dialog.findViewById(R.id.et_dialog_contact_search)).setText("Eve");
        // Tapping a phone row that matches no member opens a second dialog; the wait ends once the
        // newest dialog is no longer the invite dialog.
        rows(dialog).getChildAt(0).performClick();
        StandInServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog sms = ShadowDialog.getLatestDialog();
        // The label shows the contact's number twice, joined by a plus sign.
        assertEquals("13800000002+13800000002", ((TextView) sms.findViewById(R.id.name)).getText().toString());
        sms.findViewById(R.id.ok).performClick();
        // The ok button starts an smsto intent for the number, and its body carries the meeting's
        // join link for m1.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("smsto:13800000002", intent.getDataString());
        assertTrue(intent.getStringExtra("sms_body").contains("https://meeting.example/join/m1"));

        // A number two members share lists both with an invite button.
        company.roles.put(rule.server.data.addUser("+86138000000019", "Bo", "pw", null).id, 0);
        ((EditText) dialog.findViewById(R.id.et_dialog_contact_search)).setText("Bob");
        // Searching "Bob" and tapping his row leads to two rows, each with an invite button; the
        // wait is for the second row's button to show.
        rows(dialog).getChildAt(0).performClick();
        StandInServerRule.idleUntil(() -> rows(dialog).getChildAt(1).findViewById(R.id.searchok).getVisibility() == View.VISIBLE);
        assertEquals(2, rows(dialog).getAdapter().getItemCount());
        TextView button = rows(dialog).getChildAt(1).findViewById(R.id.searchok);
        assertEquals(host.getString(R.string.invite), button.getText().toString());
        button.performClick();
        // Pressing it posts exactly one EventInviteUsers, whose users field holds the key at index
        // 3, the user just added, and shows the success toast.
        assertEquals(Arrays.asList("{\"users\":\"" + company.roles.keySet().toArray()[3] + "\"}"), invited);
        assertEquals(host.getString(R.string.invitate_succeeded), ShadowToast.getTextOfLatestToast());
    }
}
