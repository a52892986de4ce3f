/*
 * Covers the real-time share of a sync room, driven through the helpers and dialogs the meeting
 * screen uses, against the server state in StandInServerRule. open() seeds three users and a room
 * where `ann` has member type 2 and the others 0. It signs in `ann` and publishes a MeetingConfig
 * through the static DocAndMeetingActivity.meetingConfig before any helper runs. Tests then click
 * through dialogs, popups and RecyclerView rows, waiting on server or adapter state. signIn
 * changes the static AppConfig user, so the user the app sees is whoever was signed in last; tests
 * switch users by calling it again.
 */
package com.belvator.techexcel.syncroom;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.adapter.SyncroomInviteAdapter;
import com.belvator.techexcel.bean.EventSendJoinMeetingMessage;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.bean.ShareInviteData;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.syncroom.support.OnMenuClickListener;
import com.belvator.techexcel.ui.DocAndMeetingActivity;
import com.google.gson.Gson;
import com.ub.service.activity.SocketService;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Data;
import server.ShareApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real-time share of a sync room as the meeting screen starts its parts: inviting,
 * letting a member leave, the live panel and its menu, ending the share, answering an invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeShareTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * A plain Activity that hosts the dialogs, popups and content views the helpers create.
     */
    private Activity activity;
    private MeetingConfig config;
    private Data.User ann;
    private Data.User bob;
    private Data.SyncRoom room;

    @Before
    public void open() {
        Data data = rule.server.data;
        ann = data.addUser("+8613900000011", "Ann", "pw", "token-ann");
        bob = data.addUser("+8613900000012", "Bob", "pw", "token-bob");
        // A third room member with a null token; it gives the room three members.
        Data.User cy = data.addUser("+8613900000013", "Cy", "pw", null);
        room = new Data.SyncRoom();
        room.id = data.nextId();
        // Member type 2 marks the room leader; 0 marks a plain member.
        room.members.put(ann.id, 2);
        room.members.put(bob.id, 0);
        room.members.put(cy.id, 0);
        data.syncRooms.put(room.id, room);
        signIn(ann);
        config = new MeetingConfig();
        config.setLessionId(room.id);
        config.setMeetingId("M" + room.id);
        // Published statically before the helpers are used, because the screens read the same
        // static config the meeting activity sets.
        DocAndMeetingActivity.meetingConfig = config;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Contacts permission is granted by default; one test denies it to cover the other branch.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Writes the static AppConfig fields that the app reads as the current user; the last call
     * wins for every later request.
     */
    private static void signIn(Data.User user) {
        AppConfig.UserID = String.valueOf(user.id);
        AppConfig.UserToken = user.token;
    }

    /**
     * Returns the server's share for this room, or null while none has been started.
     */
    private ShareApi.Share share() {
        return rule.server.shares.rooms.get(room.id);
    }

    /**
     * A RecyclerView that is never attached binds no rows until it is measured and laid out. The
     * fixed 480 by 2000 size forces a pass so findViewHolderForAdapterPosition returns a bound
     * holder instead of null for the rows these tests use.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void inviteSearchesTicksAndStartsTheShare() throws Exception {
        List<String> done = new CopyOnWriteArrayList<>();
        RealTimeShareMenuHelper helper = new RealTimeShareMenuHelper();
        helper.setRealTimeShareInvite(() -> done.add("invited"));
        helper.showContact(activity, config, true, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.list_contact);
        // The contact list loads asynchronously, so the test waits until the adapter holds its two
        // rows.
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // Confirming with nothing ticked must only show the "select someone" toast.
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertEquals(activity.getString(R.string.please_select_invite_number), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_dialog_contact_search)).setText("Bo");
        // Typing in the search box filters the adapter at once; "Bo" leaves a single row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bob", ((TextView) row(list, 0).findViewById(R.id.username)).getText().toString());
        // Clicking a row ticks it, and the second confirm then sends the invitation.
        row(list, 0).performClick();
        dialog.findViewById(R.id.tvConfirm).performClick();
        StandInServerRule.idleUntil(() -> !done.isEmpty());
        // The server records exactly the ticked user as invited and starts the share with the
        // inviter already sharing. The dialog closes after success.
        assertEquals(Collections.singleton(bob.id), share().invited);
        assertTrue(share().sharing.contains(ann.id));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutTheContactsPermissionTheInviteListStillShowsTheRoom() throws Exception {
        // With the permission denied, the list must still come from the room members and reach the
        // same two rows.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        new RealTimeShareMenuHelper().showContact(activity, config, true, null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_contact);
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aSharingMemberIsLetLeave() throws Exception {
        RealTimeShareMenuHelper helper = new RealTimeShareMenuHelper();
        // The first dialog is shown only to let its loading finish before the share is seeded.
        helper.showContact(activity, config, true, null);
        StandInServerRule.idleUntil(() -> ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.list_contact)).getAdapter().getItemCount() == 2);
        ShareApi.Share share = new ShareApi.Share();
        share.meetingId = "RTS" + room.id;
        share.sharing.add(bob.id);
        rule.server.shares.rooms.put(room.id, share);
        // Gson accepts unquoted keys and single-quoted strings, so this compact JSON builds a
        // MeetingMember.
        MeetingMember member = new Gson().fromJson("{userId:" + bob.id + ",userName:'Bob'}", MeetingMember.class);

        // With false and a member list, the dialog lists the given sharing members instead of
        // loading contacts.
        helper.showContact(activity, config, false, new ArrayList<>(Collections.singletonList(member)));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.list_contact);
        row(list, 0).performClick();
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // The row's popup offers the leave action, and a confirm dialog follows before the request
        // is sent.
        pop.getContentView().findViewById(R.id.llLeave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        // A successful leave removes the member from the server's sharing set, and the list drops
        // to no rows.
        assertTrue(share.sharing.isEmpty());
    }

    @Test
    public void livePanelListsTheMeetingAndItsMenuIsTheLeadersOnly() throws Exception {
        List<ServiceController<SocketService>> sockets = new ArrayList<>();
        // `bob` connects first and `ann` last, so AppConfig is left holding `ann`, who leads the
        // room.
        for (Data.User user : new Data.User[]{bob, ann}) {
            signIn(user);
            sockets.add(Robolectric.buildService(SocketService.class).create().startCommand(0, 1));
        }
        // SocketService.send returns false until a connection is open, so sending an empty object
        // is used as a readiness probe.
        StandInServerRule.idleUntil(() -> SocketService.send("{}"));
        EventSendJoinMeetingMessage join = new EventSendJoinMeetingMessage();
        join.setNewMeetingId(config.getMeetingId());
        // The join event makes each running socket service join the meeting id.
        EventBus.getDefault().post(join);
        try {
            List<String> menu = new CopyOnWriteArrayList<>();
            RelativeLayout root = new RelativeLayout(activity);
            activity.setContentView(root);
            // The listener records which menu items were chosen so the test can check what the
            // panel reports.
            RealTimeShareLivePersonsHelper panel = new RealTimeShareLivePersonsHelper(activity, root, new OnMenuClickListener() {
                public void onInviteClick() {
                    menu.add("invite");
                }

                public void onLiveMemberClick(@NotNull ArrayList<MeetingMember> liveList) {
                    menu.add("live " + liveList.size());
                }
            });
            panel.showView();
            RecyclerView members = root.findViewById(R.id.rvMembers);
            // Before the members load, collapsing and expanding show nobody.
            root.findViewById(R.id.rlToggle).performClick();
            assertEquals(0, members.getAdapter().getItemCount());
            root.findViewById(R.id.rlToggle).performClick();
            // Waits until the server lists both connections in the meeting before asking the panel
            // to load.
            StandInServerRule.idleUntil(() -> rule.server.messaging.meetings.getOrDefault(config.getMeetingId(), Collections.emptySet()).size() == 2);
            panel.loadData(config.getMeetingId());
            StandInServerRule.idleUntil(() -> members.getAdapter().getItemCount() == 2);
            panel.setInSyncroomUserCount(5);
            // The count shows loaded members over the room count set just before, here 2 of 5, in
            // full-width parentheses.
            assertEquals("live（2/5）", ((TextView) root.findViewById(R.id.tvNum)).getText().toString());
            root.findViewById(R.id.rlToggle).performClick();
            // Collapsing the panel leaves a single row visible.
            assertEquals(1, members.getAdapter().getItemCount());

            // Ann leads the sync room (member type 2): a row opens the menu, whose items report.
            row(members, 0).performClick();
            StandInServerRule.idleUntil(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
            shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llLiveMember).performClick();
            // The live item reports the full loaded list, 2 members, even though the panel is
            // collapsed.
            assertEquals("live 2", menu.get(0));

            // Bob is a plain member: no menu.
            signIn(bob);
            // Records the latest popup so the test can show that showPop opened no new one for a
            // plain member.
            PopupWindow before = shadowOf(activity.getApplication()).getLatestPopupWindow();
            panel.showPop();
            // The real-time sleep gives any background work a chance to finish before the looper
            // is idled once.
            Thread.sleep(500);
            StandInServerRule.idleUntil(() -> true);
            assertEquals(before, shadowOf(activity.getApplication()).getLatestPopupWindow());
        } finally {
            // The services are destroyed in finally so an assertion failure does not leave their
            // connections open for later tests.
            for (ServiceController<SocketService> socket : sockets) {
                socket.destroy();
            }
        }
    }

    @Test
    public void theInvitedRefuseOrAcceptAndTheSharerEndsIt() throws Exception {
        ShareApi.Share share = new ShareApi.Share();
        share.meetingId = "RTS" + room.id;
        share.sharing.add(ann.id);
        share.invited.add(bob.id);
        rule.server.shares.rooms.put(room.id, share);
        signIn(bob);

        // An invitation to another share is refused by the server and stays listed.
        ShareInviteData stale = new Gson().fromJson("{meetingId:'RTS0',userName:'Zed'}", ShareInviteData.class);
        ShareInviteData invite = new Gson().fromJson("{meetingId:'" + share.meetingId + "',userName:'Ann'}", ShareInviteData.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        SyncroomInviteAdapter adapter = new SyncroomInviteAdapter(activity, config, java.util.Arrays.asList(stale, invite), null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Refusing the stale row gets server error code 1, shown as a toast, and the row stays.
        // That is why the next refusal still finds the valid invitation at position 1.
        row(list, 0).findViewById(R.id.ivRefuse).performClick();
        StandInServerRule.idleUntil(() -> "error code:1".equals(ShadowToast.getTextOfLatestToast()));
        row(list, 1).findViewById(R.id.ivRefuse).performClick();
        StandInServerRule.idleUntil(() -> adapter.getItemCount() == 1);
        // Refusing the valid invitation removes its row and clears the server's invited set.
        assertTrue(share.invited.isEmpty());

        // The user is invited again, because accepting needs an open invitation to the meeting id
        // now set in config.
        share.invited.add(bob.id);
        config.setMeetingId(share.meetingId);
        RealTimeShareInvitedHelper.accept(activity, config);
        StandInServerRule.idleUntil(() -> share.sharing.contains(bob.id));

        signIn(ann);
        List<String> ended = new CopyOnWriteArrayList<>();
        RealTimeShareCloseDialog close = new RealTimeShareCloseDialog();
        // getPopwindow prepares the dialog for this room before the listener is set and the dialog
        // is shown.
        close.getPopwindow(activity, room.id);
        close.setListener(new RealTimeShareCloseDialog.OnClearLabelListener() {
            public void confirm() {
                ended.add("ended");
            }

            public void cancel() {
            }
        });
        close.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        StandInServerRule.idleUntil(() -> !ended.isEmpty());
        // Confirming ends the share, removes the room's share from the server and calls the
        // listener's confirm.
        assertFalse(rule.server.shares.rooms.containsKey(room.id));
    }
}
