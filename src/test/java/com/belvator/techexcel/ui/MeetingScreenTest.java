/*
 * Opens DocAndMeetingActivity and ConferenceMeetingActivity from the intents their openers produce
 * (PopMeetingSchedule, StartOrJionMeetingManager on the home screen, or the extras a sync-room
 * search passes), against the rule's server and meeting socket. Users are written straight into
 * the server's data, each signIn also starts a SocketService, and all of those services are
 * destroyed after every test. The checks poll the static meetingConfig that the screen fills from
 * the server, the server's data, messaging and dialogs state, and the views. Socket traffic is fed
 * in by posting EventBus events or by sending from a raw OkHttp WebSocket.
 */
package com.belvator.techexcel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.EventDeleteDocs;
import com.belvator.techexcel.bean.EventKickOffMember;
import com.belvator.techexcel.bean.EventSocketMessage;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.config.ServerSetting;
import com.belvator.techexcel.dialog.MeetingAutoCloseManager;
import com.belvator.techexcel.dialog.StartOrJionMeetingManager;
import com.belvator.techexcel.frgment.MeetingMembersFragment;
import com.belvator.techexcel.frgment.SyncroomMemberFragment;
import com.belvator.techexcel.help.DocTypeVideoManagerTest;
import com.belvator.techexcel.help.MeetingKit;
import com.belvator.techexcel.help.PopMeetingSchedule;
import com.belvator.techexcel.tool.SocketMessageManager;
import com.ub.service.activity.SocketService;

import io.rong.imlib.RongIMClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Data;
import server.DialogsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting screens opened as their openers open them, against the stand-in server and meeting
 * socket: the meeting's config, its members and the member settings, and the parts each screen
 * hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Every socket opened by signIn, kept so closeSockets can destroy each one after the test and
     * none carries into the next.
     */
    private final List<ServiceController<SocketService>> sockets = new ArrayList<>();

    /** A registered user of the stand-in server. */
    private Data.User user(int id, String name) {
        Data.User user = new Data.User();
        user.id = id;
        user.name = name;
        user.mobile = "+86" + id;
        user.token = "t" + id;
        rule.server.data.users.put(user.mobile, user);
        return user;
    }

    /** A signed-in user with a meeting socket open. */
    private void signIn(int id, String name) {
        Data.User user = user(id, name);
        AppConfig.UserID = String.valueOf(id);
        AppConfig.UserToken = user.token;
        // Each sign-in starts its own socket service; the last call leaves its user in AppConfig,
        // and earlier sockets stay open.
        sockets.add(Robolectric.buildService(SocketService.class).create().startCommand(0, 1));
    }

    @After
    public void closeSockets() {
        for (ServiceController<SocketService> socket : sockets) {
            socket.destroy();
        }
    }

    /** Started from the meeting schedule: a new lesson in the room, then the screen. */
    private DocAndMeetingActivity startMeeting(String room) throws Exception {
        return Robolectric.buildActivity(DocAndMeetingActivity.class, scheduleIntent(room)).setup().get();
    }

    /**
     * A bare Activity hosts PopMeetingSchedule, and doStartMeeting creates the lesson on the
     * server and starts the meeting screen. The started intent is returned unbuilt, so a test can
     * switch its class or change the server's meeting record before the screen reads it.
     */
    private Intent scheduleIntent(String room) throws Exception {
        Activity schedule = Robolectric.buildActivity(Activity.class).setup().get();
        new PopMeetingSchedule(schedule).doStartMeeting(room);
        StandInServerRule.idleUntil(() -> shadowOf(schedule).peekNextStartedActivity() != null);
        return shadowOf(schedule).getNextStartedActivity();
    }

    @Test
    public void startedMeetingOpensWithItsMembers() throws Exception {
        signIn(7, "Ann");
        DocAndMeetingActivity activity = startMeeting("ROOM1");
        // Organizers load asynchronously; a list of one shows that the meeting data has arrived.
        StandInServerRule.idleUntil(() -> DocAndMeetingActivity.meetingConfig.getMeetingOrganizers().size() == 1);
        assertEquals("ROOM1", DocAndMeetingActivity.meetingConfig.getMeetingId());
        // The config's lesson id must match the lesson the server created for ROOM1, with meeting
        // type 0 and user "7" as main organizer.
        assertEquals(rule.server.data.meetings.get("ROOM1").lessonId, DocAndMeetingActivity.meetingConfig.getLessionId());
        assertEquals(0, DocAndMeetingActivity.meetingConfig.getType());
        assertTrue(DocAndMeetingActivity.meetingConfig.isMemberMainOrganizer("7"));
        assertEquals("Ann", activity.organiserNameTxt.getText().toString());
    }

    @Test
    public void syncRoomFromSearchChatsInItsRoom() throws Exception {
        signIn(7, "Ann");
        AppConfig.RongUserID = "7";
        RongIMClient.connect("7", null);
        // As SearchSyncRoomActivity opens a sync room (topic type other than 7).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocAndMeetingActivity.class);
        // The meeting id has the form "room,user": room 55 with user 7, and lession_id 55 names
        // the same room.
        intent.putExtra("meeting_id", "55,7");
        intent.putExtra("document_id", 0);
        intent.putExtra("meeting_type", 1);
        intent.putExtra("space_id", 0);
        intent.putExtra("lession_id", 55);
        intent.putExtra("isFrom", 1);
        DocAndMeetingActivity activity = Robolectric.buildActivity(DocAndMeetingActivity.class, intent).setup().get();
        // The chat bar shows as soon as setup returns, before any chat room is joined.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rll_sync_room_chat_type_view).getVisibility());
        // The chat room is named "Classroom" plus the lesson id, so lesson 55 gives Classroom55;
        // the send is tapped only after the server has that room.
        StandInServerRule.idleUntil(() -> {
            synchronized (rule.server.messaging) {
                return rule.server.messaging.rooms.containsKey("Classroom55");
            }
        });
        ((EditText) activity.findViewById(R.id.edit_sync_room_chat_type)).setText("hi room");
        activity.findViewById(R.id.tv_sync_room_chat_type_send).performClick();
        StandInServerRule.idleUntil(() -> {
            synchronized (rule.server.messaging) {
                // The message is stored under the chat-room key, and the first stored message's
                // content must contain the typed text.
                return rule.server.messaging.history.containsKey("CHATROOM:Classroom55");
            }
        });
        synchronized (rule.server.messaging) {
            String content = rule.server.messaging.history.get("CHATROOM:Classroom55").get(0).getString("content");
            assertTrue(content.contains("hi room"));
        }
    }

    @Test
    public void memberSettingsReachTheServerAndTheList() throws Exception {
        signIn(8, "Bob");
        // Bob signs in first so his socket is open; Ann signs in last and stays the current user,
        // who starts and hosts the meeting.
        signIn(7, "Ann");
        DocAndMeetingActivity activity = startMeeting("ROOM2");
        // Waiting for two members shows that both signed-in users have reached the meeting's
        // member list.
        StandInServerRule.idleUntil(() -> DocAndMeetingActivity.meetingConfig.getMeetingMembers().size() == 2);
        activity.findViewById(R.id.meeting_menu_member).performClick();
        MeetingMembersFragment members = (MeetingMembersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_meeting_members);
        // Roles show by name: Ann hosts, Bob is a member.
        assertEquals("Organizer", activity.roleText.getText().toString());
        ListView list = (ListView) members.getView();
        // getView with no recycled view inflates row 1, Bob's row, so its role label can be read
        // without laying out the list.
        assertEquals("Member", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvRole)).getText().toString());
        MeetingMember bob = null;
        for (MeetingMember member : DocAndMeetingActivity.meetingConfig.getMeetingMembers()) {
            // Picks Bob out of the config's members by user id 8; if he is missing the variable
            // stays null.
            bob = member.getUserId() == 8 ? member : bob;
        }

        // The presenter change goes to the server and comes back into the config as "8".
        members.setPresenter(bob);
        StandInServerRule.idleUntil(() -> "8".equals(DocAndMeetingActivity.meetingConfig.getPresenterId()));

        EventKickOffMember kickOff = new EventKickOffMember();
        kickOff.setMeetingMember(bob);
        // The event is posted on the default EventBus, and the member list drops to one once the
        // server has taken Bob out.
        EventBus.getDefault().post(kickOff);
        StandInServerRule.idleUntil(() -> DocAndMeetingActivity.meetingConfig.getMeetingMembers().size() == 1);
    }

    /**
     * The holder exists only after the list is measured and laid out, so both happen before the
     * lookup.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void meetingStartedFromHomeOpensWithItsTilesAndChat() throws Exception {
        // A user no other test mutes: the video engine outlives each test.
        signIn(9, "Cy");
        AppConfig.RongUserID = "9";
        RongIMClient.connect("9", null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts the meeting the way the home screen does, then builds the meeting screen from the
        // intent that home started.
        StartOrJionMeetingManager.getManager(home).startMeeting("ROOM3");
        StandInServerRule.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        DocAndMeetingActivity activity = Robolectric.buildActivity(DocAndMeetingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        int lesson = rule.server.data.meetings.get("ROOM3").lessonId;
        assertEquals(lesson, DocAndMeetingActivity.meetingConfig.getLessionId());
        // A single camera tile, for the signed-in user.
        StandInServerRule.idleUntil(() -> activity.cameraList.getAdapter().getItemCount() == 1);

        // A first unmute from the video engine reaches the tile; a tile asked full shows in the full list.
        MeetingKit.getInstance().onUserMuteAudio(9, false);
        // The engine callback with uid 9 and muted false must reach tile 0's state; showFull(0)
        // then puts that tile into the full-screen list as its only item.
        assertFalse(activity.cameraAdapter.getUsers().get(0).isMuteAudio());
        activity.cameraAdapter.showFull(0);
        assertEquals(View.VISIBLE, activity.fullCamereLayout.getVisibility());
        assertEquals(1, activity.fullCameraList.getAdapter().getItemCount());

        // Talk-to-all is tapped only after the server has the lesson's chat room, and the dialog
        // it opens must show its send button.
        StandInServerRule.idleUntil(() -> {
            synchronized (rule.server.messaging) {
                return rule.server.messaging.rooms.containsKey("Classroom" + lesson);
            }
        });
        activity.talkallstudent.performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txt_send).isShown());
    }

    @Test
    public void conferenceHostsTheAgendaTheDocumentVideoAndTheH5Page() throws Exception {
        signIn(7, "Ann");
        // No screen opens the conference: its intent is the schedule's. No one is made presenter: Ann hosts and presents.
        Intent intent = scheduleIntent("CONF1").setClass(RuntimeEnvironment.getApplication(), ConferenceMeetingActivity.class);
        // setClass keeps the schedule intent's extras but opens ConferenceMeetingActivity; a small
        // MP4 is served from the server so the document video has real media to prepare.
        DialogsApi.serve(rule.server, "/media/v.mp4", DocTypeVideoManagerTest.mp4(10));
        int lesson = rule.server.data.meetings.get("CONF1").lessonId;
        // One agenda document, item 101 of fileType 4, points at that MP4; the agenda is filed
        // under the meeting's lesson id.
        JSONObject agenda = new JSONObject("{sessionList:[],topicDocumentList:[],documentList:[{itemID:101,fileType:4,"
                + "attachmentUrl:'" + rule.server.address() + "/media/v.mp4',fileName:'v.mp4',title:'Clip',contentType:1}]}");
        rule.server.dialogs.agendas.put(lesson, agenda);
        ConferenceMeetingActivity activity = Robolectric.buildActivity(ConferenceMeetingActivity.class, intent).setup().get();
        // With no presenter set, the wait ends when the config names "7", the host, as presenter.
        StandInServerRule.idleUntil(() -> "7".equals(ConferenceMeetingActivity.meetingConfig.getPresenterId()));

        activity.meetingMenu.performClick();
        // Opening the agenda dialog hides the menu button until the dialog is dismissed.
        assertEquals(View.GONE, activity.meetingMenu.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView documents = dialog.findViewById(R.id.rvPreludeDocument);
        StandInServerRule.idleUntil(() -> documents.getAdapter() != null && documents.getAdapter().getItemCount() == 1);
        row(documents, 0).performClick();
        // Tapping the document row opens the document video layout in the screen.
        assertEquals(View.VISIBLE, activity.docTypeVideoViewLayout.getVisibility());
        // Ann plays it: the surface takes the video's size through the next layout pass.
        activity.findViewById(R.id.iv_doc_video_play_or_pause).performClick();
        StandInServerRule.idleUntil(() -> activity.videoManager.isPrepared());
        View root = activity.findViewById(R.id.view_root);
        // Playback is checked only after a measure and layout of the root, the pass in which the
        // surface takes the video's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertTrue(activity.videoManager.isPlaying());

        // Message 33 for the shown video: pause at second 3; for another video: nothing.
        EventBus.getDefault().post(new EventSocketMessage("SEND_MESSAGE", new JSONObject("{data:{actionType:33,stat:2,time:3,videoId:101}}")));
        EventBus.getDefault().post(new EventSocketMessage("SEND_MESSAGE", new JSONObject("{data:{actionType:33,stat:2,time:8,videoId:102}}")));
        // Only the message whose videoId matches the shown item 101 acts: a time of 3 seconds
        // becomes position 3000 ms, and the message for video 102 leaves it there.
        assertEquals(3000, activity.videoManager.getCurrentPosition());

        // Emptying the agenda's document list on the server and posting EventDeleteDocs makes the
        // open dialog reload and show its empty view.
        agenda.put("documentList", new org.json.JSONArray());
        EventBus.getDefault().post(new EventDeleteDocs());
        StandInServerRule.idleUntil(() -> dialog.findViewById(R.id.rlPreludeEmpty).getVisibility() == View.VISIBLE);
        dialog.dismiss();
        // Dismissing the dialog brings the menu button back.
        StandInServerRule.idleUntil(() -> activity.meetingMenu.getVisibility() == View.VISIBLE);

        // Message 34 with page type 3 loads the conference H5 page, and its URL carries pageType=3
        // and the lesson id right after the fixed base.
        EventBus.getDefault().post(new EventSocketMessage("SEND_MESSAGE", new JSONObject("{data:{actionType:34,pageType:3}}")));
        StandInServerRule.idleUntil(() -> shadowOf(activity.syncWeb).getLastLoadedUrl() != null);
        assertTrue(shadowOf(activity.syncWeb).getLastLoadedUrl().startsWith("https://conference.example/h5/conferencehtml?pageType=3&lesssonId=" + lesson + "&"));
    }

    @Test
    public void conferenceAgendaShowsTheMeetingSplitsItsSessionsAndFinishesOne() throws Exception {
        signIn(7, "Ann");
        Intent intent = scheduleIntent("CONF2").setClass(RuntimeEnvironment.getApplication(), ConferenceMeetingActivity.class);
        // Three sessions with status 1, 0 and 2; user 7 speaks only in session 22, the one with
        // status 0.
        JSONObject agenda = new JSONObject("{documentList:[],topicDocumentList:[],sessionList:["
                + "{topicId:21,sessionId:21,status:1,topicTitle:'Now',speakerList:[],documentList:[]},"
                + "{topicId:22,sessionId:22,status:0,topicTitle:'Next',speakerList:[{userId:7}],documentList:[]},"
                + "{topicId:23,sessionId:23,status:2,topicTitle:'Done',speakerList:[],documentList:[]}]}");
        rule.server.dialogs.agendas.put(rule.server.data.meetings.get("CONF2").lessonId, agenda);
        ConferenceMeetingActivity activity = Robolectric.buildActivity(ConferenceMeetingActivity.class, intent).setup().get();
        // Waits for the config's meeting status to read 1 before opening the menu.
        StandInServerRule.idleUntil(() -> ConferenceMeetingActivity.meetingConfig.getMeetingStatus() == 1);

        activity.meetingMenu.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's header shows the meeting id, a time range joined by " ~ ", and the waiting
        // state.
        assertEquals("CONF2", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tvTitleTime)).getText().toString().contains(" ~ "));
        assertEquals(activity.getString(R.string.conference_wait), ((TextView) dialog.findViewById(R.id.tvTitleState)).getText().toString());
        RecyclerView next = dialog.findViewById(R.id.rvPresentation);
        StandInServerRule.idleUntil(() -> next.getAdapter() != null);
        // Each of the three lists (next, current and finished) holds one session.
        assertEquals(1, next.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.rv_current_presentation_doc)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.rv_ppw_conference_bottom_file_finish)).getAdapter().getItemCount());

        // Ann speaks in the next session: its menu's done row finishes it on the server.
        row(next, 0).findViewById(R.id.ivItemDocMore).performClick();
        // Row 0 of the next list is session 22, and its popup shows the done row because Ann is
        // one of its speakers.
        View done = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_done);
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        // Done sets session 22, index 1 of the agenda's sessionList, to status 2 on the server.
        StandInServerRule.idleUntil(() -> agenda.getJSONArray("sessionList").getJSONObject(1).getInt("status") == 2);
    }

    @Test
    public void meetingNotStartedShowsItsLessonWhileWaiting() throws Exception {
        signIn(7, "Ann");
        Intent intent = scheduleIntent("ROOM6");
        // The meeting is marked not started before the screen is built.
        rule.server.data.meetings.get("ROOM6").started = false;
        DocAndMeetingActivity activity = Robolectric.buildActivity(DocAndMeetingActivity.class, intent).setup().get();
        StandInServerRule.idleUntil(() -> activity.waitingMeetingLayout.findViewById(R.id.tvTitle) != null);
        // The waiting layout's title shows the meeting id.
        assertEquals("ROOM6", ((TextView) activity.waitingMeetingLayout.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void recordedMeetingLeftIdleAsksTheHostThenEndsKeepingTheRecording() throws Exception {
        signIn(7, "Ann");
        Intent intent = scheduleIntent("ROOM4");
        // Set before the screen is built, so the config reads the meeting as recorded.
        rule.server.data.meetings.get("ROOM4").recording = true;
        DocAndMeetingActivity activity = Robolectric.buildActivity(DocAndMeetingActivity.class, intent).setup().get();
        StandInServerRule.idleUntil(() -> DocAndMeetingActivity.meetingConfig.isRecordMeeting() && activity.cameraAdapter.getItemCount() == 1);
        // Alone with camera and microphone off, the ten-minute watch runs out.
        MeetingKit.getInstance().onUserMuteAudio(7, true);
        MeetingKit.getInstance().onUserMuteVideo(7, true);
        // Both mutes come through the engine callbacks for the user's own id; detectPopwindow is
        // then called directly with 120, the screen's config and its socket manager, which raises
        // the idle dialog.
        MeetingAutoCloseManager.getManager(activity).detectPopwindow(120, DocAndMeetingActivity.meetingConfig, SocketMessageManager.getManager(activity));
        // closeNow leads to the closing dialog, which for a recorded meeting shows the row for
        // keeping the recording.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeNow).performClick();
        Dialog close = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, close.findViewById(R.id.isrecordrl).getVisibility());
        // The save switch is the row's, with its label.
        TextView save = close.findViewById(R.id.isrecordrlimg);
        assertEquals(close.findViewById(R.id.isrecordrl), save.getParent());
        assertEquals(activity.getString(R.string.save_recording), save.getText().toString());
        // Exit must end the meeting on the server and record the save action for ROOM4 as true.
        close.findViewById(R.id.exit).performClick();
        StandInServerRule.idleUntil(() -> rule.server.data.meetings.get("ROOM4").ended && rule.server.meeting.savedActions.containsKey("ROOM4"));
        assertTrue(rule.server.meeting.savedActions.get("ROOM4"));
    }

    @Test
    public void hostHandsOverToAMemberWhoJoinedByTheSocket() throws Exception {
        signIn(7, "Ann");
        DocAndMeetingActivity activity = startMeeting("ROOM5");
        // Bob joins from his own device once Ann is in the meeting and her screen has loaded its members.
        StandInServerRule.idleUntil(() -> {
            synchronized (rule.server.messaging) {
                return rule.server.messaging.meetings.containsKey("ROOM5");
            }
        });
        // Bob's device joins only after the server has Ann's meeting and her screen shows the host
        // role.
        StandInServerRule.idleUntil(() -> activity.findViewById(R.id.layout_role_host).getVisibility() == View.VISIBLE);
        user(8, "Bob");
        // Bob's device is a raw OkHttp WebSocket to the course socket URL with UserID 8 in its
        // header; the empty listener ignores whatever it receives.
        WebSocket device = new OkHttpClient().newWebSocket(new Request.Builder().url(ServerSetting.socketUrl(AppConfig.COURSE_SOCKET))
                .header("UserID", "8").build(), new WebSocketListener() {
        });
        device.send("{\"action\":\"JOIN_MEETING\",\"meetingId\":\"ROOM5\"}");
        StandInServerRule.idleUntil(() -> DocAndMeetingActivity.meetingConfig.getMeetingMembers().size() == 2);
        // Back opens the hand-over dialog, whose exit button carries the label_exit_word text.
        activity.onBackPressed();
        Dialog handOver = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.label_exit_word), ((TextView) handOver.findViewById(R.id.exit)).getText().toString());
        handOver.findViewById(R.id.selecthost).performClick();
        // The host picker lists Bob at row 0, and tapping its all view picks him before exit.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycleview), 0).findViewById(R.id.all).performClick();
        handOver.findViewById(R.id.exit).performClick();
        // Exit passes the host role to user 8 on the server and finishes the screen.
        StandInServerRule.idleUntil(() -> rule.server.data.meetings.get("ROOM5").hostId == 8 && activity.isFinishing());
        // Code 1000 is the WebSocket normal closure.
        device.close(1000, null);
    }

    @Test
    public void syncRoomListsItsMembersAndSharesInRealTime() throws Exception {
        // The room is built as in MeetingScreenPartsTest and identity is set directly, so this
        // test opens no socket.
        Data data = rule.server.data;
        Data.User ann = data.addUser("+8613900000031", "Ann", "pw", "token-ann");
        Data.User bob = data.addUser("+8613900000032", "Bob", "pw", "token-bob");
        Data.SyncRoom room = new Data.SyncRoom();
        room.id = data.nextId();
        room.members.put(ann.id, 2);
        room.members.put(bob.id, 0);
        data.syncRooms.put(room.id, room);
        AppConfig.UserID = String.valueOf(ann.id);
        AppConfig.UserToken = ann.token;
        // Granting contacts up front lets the invite dialog load without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocAndMeetingActivity.class);
        intent.putExtra("meeting_id", room.id + "," + ann.id);
        intent.putExtra("meeting_type", 1);
        intent.putExtra("lession_id", room.id);
        DocAndMeetingActivity activity = Robolectric.buildActivity(DocAndMeetingActivity.class, intent).setup().get();

        activity.meetingMenuMemberImage.performClick();
        SyncroomMemberFragment members = (SyncroomMemberFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_meeting_members);
        ListView list = members.getView().findViewById(R.id.list_members1);
        // The member panel lists both room members once they have loaded.
        StandInServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        activity.shareLayout.performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        RecyclerView contacts = invite.findViewById(R.id.list_contact);
        StandInServerRule.idleUntil(() -> contacts.getAdapter().getItemCount() == 1);
        row(contacts, 0).performClick();
        // Confirming the one contact opens the remote share layout, and the server's share for the
        // room lists Bob as invited.
        invite.findViewById(R.id.tvConfirm).performClick();
        StandInServerRule.idleUntil(() -> activity.remoteShareLayout.getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.rvMembers).isShown());
        assertTrue(rule.server.shares.rooms.get(room.id).invited.contains(bob.id));

        // Closing the wait and confirming ends the share: the layout hides and the server drops
        // the room's share.
        activity.ivWaitClose.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        StandInServerRule.idleUntil(() -> activity.remoteShareLayout.getVisibility() == View.GONE);
        assertFalse(rule.server.shares.rooms.containsKey(room.id));
    }
}
