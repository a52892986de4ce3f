/*
 * Tests the parts DocAndMeetingActivity opens for a sync room. Each test starts from a room in the
 * server's data with two members, and openRoom builds the activity with the extras
 * SearchSyncRoomActivity passes. signIn only swaps AppConfig's user id and token, so one process
 * plays both users in turn; the share test also opens a SocketService so the invitation can
 * arrive. The checks read server state, started intents, popups, dialogs and the page's last
 * loaded URL.
 */
package com.belvator.techexcel.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.syncroom.RealTimeShareMenuHelper;
import com.ub.service.activity.SocketService;
import com.ub.techexcel.adapter.UbListsTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parts the meeting screens open for a sync room and its H5 page: an invitation to
 * a real-time share, the room's meetings menu, the page's video pick, the contacts permission.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenPartsTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();
    /**
     * Holds the video file that the pick test hands back as the picker's result.
     */
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    private Data.User ann;
    private Data.User bob;
    private Data.SyncRoom room;

    @Before
    public void room() {
        Data data = rule.server.data;
        ann = data.addUser("+8613900000041", "Ann", "pw", "token-ann");
        bob = data.addUser("+8613900000042", "Bob", "pw", "token-bob");
        room = new Data.SyncRoom();
        room.id = data.nextId();
        // Ann and Bob both belong to the room, with the values 2 and 0 in its member map; Bob is
        // the one contact Ann's invite lists.
        room.members.put(ann.id, 2);
        room.members.put(bob.id, 0);
        data.syncRooms.put(room.id, room);
    }

    /**
     * Sets only the static identity fields and opens no socket, unlike signIn in
     * MeetingScreenTest.
     */
    private static void signIn(Data.User user) {
        AppConfig.UserID = String.valueOf(user.id);
        AppConfig.UserToken = user.token;
    }

    /** The user's sync room as SearchSyncRoomActivity opens it. */
    private DocAndMeetingActivity openRoom(Data.User user) {
        signIn(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocAndMeetingActivity.class);
        // The meeting id joins the room id and the user id with a comma: room 12 with user 4 gives
        // "12,4".
        intent.putExtra("meeting_id", room.id + "," + user.id);
        intent.putExtra("meeting_type", 1);
        intent.putExtra("lession_id", room.id);
        return Robolectric.buildActivity(DocAndMeetingActivity.class, intent).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition only finds holders that have been laid out, so the list is
     * measured and laid out first; a position past the 2000-pixel height would give null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void shareInvitationReachesTheInviteesRoomAndIsJoined() throws Exception {
        // With the contacts permission already granted, the invite dialog loads contacts without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        signIn(bob);
        // Bob's socket stays open while identities switch, and it is destroyed in finally so a
        // failed assert does not leave it running.
        ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class).create().startCommand(0, 1);
        try {
            DocAndMeetingActivity activity = openRoom(bob);
            // Takes the messaging object's lock so the read does not race the server's updates,
            // and waits until Bob's room meeting, keyed "roomId,userId", is registered.
            StandInServerRule.idleUntil(() -> {
                synchronized (rule.server.messaging) {
                    return rule.server.messaging.meetings.containsKey(room.id + "," + bob.id);
                }
            });

            // Ann invites Bob from the share layout of her own screen.
            signIn(ann);
            MeetingConfig annRoom = new MeetingConfig();
            annRoom.setLessionId(room.id);
            // Ann's side is built without her room screen: a bare Activity hosts the dialog, and
            // the MeetingConfig carries only the room's lesson id.
            new RealTimeShareMenuHelper().showContact(Robolectric.buildActivity(Activity.class).setup().get(), annRoom, true, null);
            Dialog invite = ShadowDialog.getLatestDialog();
            RecyclerView contacts = invite.findViewById(R.id.list_contact);
            StandInServerRule.idleUntil(() -> contacts.getAdapter().getItemCount() == 1);
            row(contacts, 0).performClick();
            invite.findViewById(R.id.tvConfirm).performClick();
            // A dialog other than the invite means the join invitation has arrived on Bob's
            // socket.
            StandInServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != invite);
            // Identity goes back to Bob before he answers, so the join is sent as him.
            signIn(bob);

            Dialog join = ShadowDialog.getLatestDialog();
            RecyclerView invitations = join.findViewById(R.id.list);
            assertEquals("Ann", ((TextView) row(invitations, 0).findViewById(R.id.name)).getText().toString());
            // Join closes the dialog at once; the server's share for the room then lists Bob as
            // sharing, and his screen shows the member strip.
            row(invitations, 0).findViewById(R.id.ivJoin).performClick();
            assertFalse(join.isShowing());
            StandInServerRule.idleUntil(() -> rule.server.shares.rooms.get(room.id).sharing.contains(bob.id));
            assertTrue(activity.findViewById(R.id.rvMembers).isShown());
        } finally {
            socket.destroy();
        }
    }

    @Test
    public void roomMenuSchedulesAndStartsTheRoomsMeetings() throws Exception {
        DocAndMeetingActivity activity = openRoom(ann);
        activity.meetingMenu.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // In this menu the delete row is hidden for Ann's room.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.ll_pms_delete).getVisibility());
        menu.getContentView().findViewById(R.id.ll_pms_schedule).performClick();
        Dialog schedule = ShadowDialog.getLatestDialog();
        ((EditText) schedule.findViewById(R.id.meeting_title)).setText("Review");
        schedule.findViewById(R.id.save).performClick();
        StandInServerRule.idleUntil(() -> !schedule.isShowing());
        // The first lesson the server saved must carry the room id, as a string, under syncRoomID.
        assertEquals(String.valueOf(room.id), rule.server.dialogs.syncRoomLessons.values().iterator().next().getString("syncRoomID"));

        // Start: a meeting in the user's own meeting room.
        AppConfig.ClassRoomID = "ANNROOM";
        // Start is picked with ClassRoomID set to the user's own meeting room, ANNROOM; the intent
        // must ask for type 0 as host and carry the lesson id the server gave that meeting.
        activity.meetingMenu.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pms_start).performClick();
        StandInServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent meeting = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, meeting.getIntExtra("meeting_type", -1));
        assertTrue(meeting.getBooleanExtra("is_host", false));
        assertEquals("ANNROOM", meeting.getStringExtra("meeting_id"));
        assertEquals(rule.server.data.meetings.get("ANNROOM").lessonId, meeting.getIntExtra("lession_id", 0));
    }

    @Test
    public void pagePicksAVideoThatReachesVideoTagAfterSelect() throws Exception {
        DocAndMeetingActivity activity = openRoom(ann);
        ((BaseWebActivity) shadowOf(activity.syncWeb).getJavascriptInterface("MeetingWeb")).selectVideo();
        // Calls the JavaScript interface registered as MeetingWeb directly, as the page would,
        // then waits for the file-source dialog it raises.
        StandInServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_file_system).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Choosing the file system starts the picker for a result, with request code 203 and
        // fileType 2.
        assertEquals(203, picker.requestCode);
        assertEquals(2, picker.intent.getIntExtra("fileType", 0));

        File video = files.newFile("clip.mp4");
        // A 2048-byte file of zeros named clip.mp4 is handed back as the picker's result.
        Files.write(video.toPath(), new byte[2048]);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        StandInServerRule.idleUntil(() -> shadowOf(activity.syncWeb).getLastLoadedUrl() != null);
        String url = shadowOf(activity.syncWeb).getLastLoadedUrl();
        // The pick ends as a javascript: call to VideoTagAfterSelect with a JSON object whose
        // Title is the file name; the URL serves as the failure message.
        assertTrue(url, url.startsWith("javascript:VideoTagAfterSelect({") && url.contains("\"Title\":\"clip.mp4\""));
    }

    @Test
    public void grantedContactsPermissionLoadsThePhoneBookIntoTheOpenInvite() throws Exception {
        // Registers the test contacts provider under the contacts authority, so the phone book has
        // rows to read.
        Robolectric.buildContentProvider(UbListsTest.Contacts.class).create("com.android.contacts");
        // A company with Ann as its one member gives the invite list its company row.
        AppConfig.SchoolID = rule.server.data.addCompany("Acme", ann).id;
        DocAndMeetingActivity activity = openRoom(ann);
        activity.meetingMenuMemberImage.performClick();
        ListView members = activity.findViewById(R.id.list_members1);
        StandInServerRule.idleUntil(() -> members.getAdapter() != null);
        activity.findViewById(R.id.rly_syncroom_member_add).performClick();
        RecyclerView contacts = ShadowDialog.getLatestDialog().findViewById(R.id.list_contact);
        // Without the permission, the open invite asks for it with request code 601 and shows no
        // phone-book rows yet.
        StandInServerRule.idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(601, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric records the permission request but never answers it, so both the grant and
        // the callback are done by hand.
        activity.onRequestPermissionsResult(601, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Ann, the company's one member, then the phone book's two.
        assertEquals(3, contacts.getAdapter().getItemCount());
    }
}
