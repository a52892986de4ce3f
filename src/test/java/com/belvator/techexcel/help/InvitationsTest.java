/*
 * Drives two invitation paths through the UI against the rule's server: the contact card that
 * shares the open meeting document into a private chat, and the meeting invite dialog, whose list
 * comes from the company when the phone book is empty or unreadable. Each test signs Ann in,
 * builds a bare Activity to host the dialogs, and waits with idleUntil for work that completes
 * asynchronously. In one test the test object subscribes to EventBus to record the users named by
 * each EventInviteUsers event. The @After hook unregisters it after each test so that no later
 * test receives those events.
 */
package com.belvator.techexcel.help;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.EventInviteUsers;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.google.gson.Gson;
import com.ub.techexcel.tools.InviteContactMeetingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;
import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A contact's invitation card: sharing the meeting's document in a private chat, or inviting a
 * company member from the meeting's invite list.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationsTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Holds the users value of each invite event; a copy-on-write list lets the list be added to
     * from whichever thread posts the event while the test reads it.
     */
    private final List<String> invited = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(EventInviteUsers event) {
        // The users field is read by reflection and cast to String; the second test expects
        // exactly one event whose value is Bob's id, since the list prints as [id].
        invited.add((String) ReflectionHelpers.getField(event, "users"));
    }

    @After
    public void unregister() {
        // Runs after every test, including the ones that never registered.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void documentSharedWithTheContact() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        // Connects the chat client as Ann's user id, so the shared card goes out from her into her
        // private chat with Bob's chat id 42.
        RongIMClient.connect(String.valueOf(me.user.id), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson's lenient parsing accepts the unquoted keys and single quotes; rongCloudId 42 is
        // the chat the shared card must reach.
        FriendContact bob = new Gson().fromJson("{userName:'Bob',phone:'13700000001',rongCloudId:'42'}", FriendContact.class);
        MeetingConfig config = new MeetingConfig();
        config.setLessionId(5);
        InviteContactDetailDialog card = new InviteContactDetailDialog();
        // getPopwindow is called before startPop, which fills the card for Bob and this config;
        // mPopupWindow is read only after both.
        card.getPopwindow(activity);
        card.startPop(bob, config);
        Dialog dialog = card.mPopupWindow;
        // No document open yet: nothing to share.
        dialog.findViewById(R.id.ok).performClick();
        // With no document set, the click only toasts and the card stays open.
        assertEquals("please select file", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The attachment URL carries a <page> marker; the assertions below expect it replaced by 1
        // for the thumbnail, and the share URL built from attachmentID 9.
        config.setDocument(new Gson().fromJson("{title:'Plan',attachmentID:'9',attachmentUrl:'https://cdn.example/9/<page>.jpg'}", MeetingDocument.class));
        // startPop runs again so the card picks up the document just set.
        card.startPop(bob, config);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ok).getVisibility());
        // Bob's number 13700000001 contains 0000, so this passes only if the shown number differs
        // from the raw one.
        assertFalse(((TextView) dialog.findViewById(R.id.phone)).getText().toString().contains("0000"));
        dialog.findViewById(R.id.ok).performClick();
        // The private chat key puts the smaller id first by string comparison: for an Ann id of
        // "7", "7".compareTo("42") is positive, giving "PRIVATE:42,7".
        String chat = "PRIVATE:" + (String.valueOf(me.user.id).compareTo("42") < 0 ? me.user.id + ",42" : "42," + me.user.id);
        // Polls until the server records a message in that chat; reads lock on messaging because
        // the send completes while the test is polling.
        StandInServerRule.idleUntil(() -> {
            synchronized (rule.server.messaging) {
                return rule.server.messaging.history.containsKey(chat);
            }
        });
        synchronized (rule.server.messaging) {
            // The first message's content is itself a JSON string holding the share fields.
            JSONObject sent = new JSONObject(rule.server.messaging.history.get(chat).get(0).getString("content"));
            assertEquals("https://cdn.example/9/1.jpg", sent.getString("shareDocThumbnailUrl"));
            assertEquals("https://docs.example/attachment/9", sent.getString("shareDocUrl"));
        }
        assertEquals(activity.getString(R.string.invitate_succeeded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyMemberInvitedFromTheMeetingsList() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        // Bob joins Ann's company under this phone, so the server can list him for the invite.
        Data.User bob = me.member(rule.server, "+8613700000001", "Bob");
        // Registers the test so on() captures the invite event.
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MeetingConfig config = new MeetingConfig();
        config.setMeetingId("ROOM1");
        config.setLessionId(5);
        // The phone book is empty.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // READ_CONTACTS is granted, but the cursor has no rows and close does nothing, so the
        // phone book yields no one.
        shadowOf(activity.getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public boolean moveToNext() {
                return false;
            }

            @Override
            public void close() {
            }
        });
        InviteContactMeetingDialog invite = new InviteContactMeetingDialog(activity, config);
        invite.show();
        RecyclerView list = invite.dialog.findViewById(R.id.list_contact);
        // Waits for the two rows that arrive once the server answers.
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Rows are bound by hand into fresh view holders because the RecyclerView is never laid
        // out; only the row named Bob is clicked.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            if (((TextView) row.itemView.findViewById(R.id.username)).getText().toString().equals("Bob")) {
                row.itemView.performClick();
            }
        }
        // Clicking Bob's row opens a card, the latest dialog shown.
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, card.findViewById(R.id.inviteorgin).getVisibility());
        card.findViewById(R.id.ok).performClick();
        // Exactly one invite event was posted, naming Bob's id.
        assertEquals("[" + bob.id + "]", invited.toString());
        assertEquals(activity.getString(R.string.invitate_succeeded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheContactsPermissionTheMeetingsListShowsTheCompany() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        me.member(rule.server, "+8613700000001", "Bob");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        MeetingConfig config = new MeetingConfig();
        config.setMeetingId("ROOM1");
        config.setLessionId(5);
        InviteContactMeetingDialog invite = new InviteContactMeetingDialog(activity, config);
        invite.show();
        RecyclerView list = invite.dialog.findViewById(R.id.list_contact);
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
    }
}
