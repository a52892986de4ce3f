package com.belvator.techexcel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.EventKickOffMember;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.frgment.MeetingMembersFragment;
import com.belvator.techexcel.help.PopMeetingSchedule;
import com.ub.service.activity.SocketService;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting screens opened as their openers open them, against the stand-in server and meeting
 * socket: the meeting's config, its members and the member settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private final List<ServiceController<SocketService>> sockets = new ArrayList<>();

    /** A signed-in user with a meeting socket open. */
    private void signIn(int id, String name) {
        Data.User user = new Data.User();
        user.id = id;
        user.name = name;
        user.mobile = "+86" + id;
        user.token = "t" + id;
        rule.server.data.users.put(user.mobile, user);
        AppConfig.UserID = String.valueOf(id);
        AppConfig.UserToken = user.token;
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
        Activity schedule = Robolectric.buildActivity(Activity.class).setup().get();
        new PopMeetingSchedule(schedule).doStartMeeting(room);
        StandInServerRule.idleUntil(() -> shadowOf(schedule).peekNextStartedActivity() != null);
        Intent intent = shadowOf(schedule).getNextStartedActivity();
        return Robolectric.buildActivity(DocAndMeetingActivity.class, intent).setup().get();
    }

    @Test
    public void startedMeetingOpensWithItsMembers() throws Exception {
        signIn(7, "Ann");
        DocAndMeetingActivity activity = startMeeting("ROOM1");
        StandInServerRule.idleUntil(() -> DocAndMeetingActivity.meetingConfig.getMeetingOrganizers().size() == 1);
        assertEquals("ROOM1", DocAndMeetingActivity.meetingConfig.getMeetingId());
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
        intent.putExtra("meeting_id", "55,7");
        intent.putExtra("document_id", 0);
        intent.putExtra("meeting_type", 1);
        intent.putExtra("space_id", 0);
        intent.putExtra("lession_id", 55);
        intent.putExtra("isFrom", 1);
        DocAndMeetingActivity activity = Robolectric.buildActivity(DocAndMeetingActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rll_sync_room_chat_type_view).getVisibility());
        StandInServerRule.idleUntil(() -> {
            synchronized (rule.server.messaging) {
                return rule.server.messaging.rooms.containsKey("Classroom55");
            }
        });
        ((EditText) activity.findViewById(R.id.edit_sync_room_chat_type)).setText("hi room");
        activity.findViewById(R.id.tv_sync_room_chat_type_send).performClick();
        StandInServerRule.idleUntil(() -> {
            synchronized (rule.server.messaging) {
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
        signIn(7, "Ann");
        DocAndMeetingActivity activity = startMeeting("ROOM2");
        StandInServerRule.idleUntil(() -> DocAndMeetingActivity.meetingConfig.getMeetingMembers().size() == 2);
        activity.findViewById(R.id.meeting_menu_member).performClick();
        MeetingMembersFragment members = (MeetingMembersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_meeting_members);
        MeetingMember bob = null;
        for (MeetingMember member : DocAndMeetingActivity.meetingConfig.getMeetingMembers()) {
            bob = member.getUserId() == 8 ? member : bob;
        }

        members.setPresenter(bob);
        StandInServerRule.idleUntil(() -> "8".equals(DocAndMeetingActivity.meetingConfig.getPresenterId()));

        EventKickOffMember kickOff = new EventKickOffMember();
        kickOff.setMeetingMember(bob);
        EventBus.getDefault().post(kickOff);
        StandInServerRule.idleUntil(() -> DocAndMeetingActivity.meetingConfig.getMeetingMembers().size() == 1);
    }
}
