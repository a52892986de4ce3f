/*
 * Tests MeetingExitManager's dialogs on meeting m1 held by the rule's server. meeting() adds one
 * user per name, starts a SocketService for each while AppConfig names that user, posts one join
 * event and waits until the server counts every socket in m1; the last user stays logged in.
 * exit() builds a MeetingConfig from the server's member list, sets the private recordMeeting flag
 * by reflection, calls exitMeeting and returns the newest dialog. Tests click through that dialog
 * and check membership, roles, the saved-recording flag and the EventRegisterSuccess events in
 * left. meeting() subscribes to EventBus last; close() unsubscribes and destroys each service.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.EventSendJoinMeetingMessage;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.bean.params.EventRegisterSuccess;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.MeetingExitManager;
import com.belvator.techexcel.service.ConnectService;
import com.belvator.techexcel.tool.JSONUtil;
import com.belvator.techexcel.tool.SocketMessageManager;
import com.ub.service.activity.SocketService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Data;
import server.MeetingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Leaving and closing a meeting as the meeting screen's back key starts it: MeetingExitManager
 * picks the exit, hand-over or close dialog; the answers go to the stand-in meeting socket and
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingExitTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Every service started by meeting(), kept so close() can destroy all of them.
     */
    private final List<ServiceController<SocketService>> sockets = new ArrayList<>();
    /**
     * EventRegisterSuccess events posted after meeting() subscribes; each test expects exactly one
     * after leaving or closing.
     */
    private final List<Object> left = new ArrayList<>();
    private Activity host;

    @Subscribe
    public void onLeft(EventRegisterSuccess event) {
        left.add(event);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        for (ServiceController<SocketService> socket : sockets) {
            socket.destroy();
        }
    }

    /** Meeting m1 with its host; each user's socket joins it, the last one is "me". */
    private Data.User[] meeting(int hostIndex, String... names) throws Exception {
        Data.Meeting meeting = new Data.Meeting();
        meeting.id = "m1";
        Data.User[] users = new Data.User[names.length];
        for (int i = 0; i < names.length; i++) {
            // User i gets phone "+86" plus i and token "t" plus i.
            users[i] = rule.server.data.addUser("+86" + i, names[i], "pw", "t" + i);
            meeting.members.add(users[i].id);
            // AppConfig is set before each service is created, so each socket connects as its own
            // user; after the loop the last user is the current one, "me".
            AppConfig.UserID = String.valueOf(users[i].id);
            AppConfig.UserToken = users[i].token;
            sockets.add(Robolectric.buildService(SocketService.class).create().startCommand(0, 1));
        }
        meeting.hostId = users[hostIndex].id;
        rule.server.data.meetings.put("m1", meeting);
        EventSendJoinMeetingMessage join = new EventSendJoinMeetingMessage();
        join.setNewMeetingId("m1");
        // One join event for m1 is posted with every service already running.
        EventBus.getDefault().post(join);
        StandInServerRule.idleUntil(() -> inMeeting() == names.length);
        // The subscription starts only here, so nothing posted while joining lands in left.
        EventBus.getDefault().register(this);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        return users;
    }

    /**
     * A meeting the server has not recorded counts as 0 sockets.
     */
    private int inMeeting() {
        synchronized (rule.server.messaging) {
            return rule.server.messaging.meetings.getOrDefault("m1", Collections.emptySet()).size();
        }
    }

    /**
     * Fetches the members over HTTP with the current token and parses the response's data field.
     */
    private List<MeetingMember> members() throws Exception {
        return JSONUtil.parseArray(ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE
                + "member/member_in_meeting_list?meetingId=m1").getString("data"), MeetingMember.class);
    }

    /**
     * The config as the meeting screen keeps it: organizers are the members with role 2. Whether
     * the meeting is recorded has no setter yet (the meeting screens set it).
     */
    private Dialog exit(boolean recorded) throws Exception {
        MeetingConfig config = new MeetingConfig();
        config.setMeetingId("m1");
        // getDeclaredField throws NoSuchFieldException if the field is renamed, so this name has
        // to follow MeetingConfig.
        Field record = MeetingConfig.class.getDeclaredField("recordMeeting");
        record.setAccessible(true);
        record.set(config, recorded);
        for (MeetingMember member : members()) {
            config.getMeetingMembers().add(member);
            // Members with role 2 are added to the organizers as well as the members.
            if (member.getRole() == 2) {
                config.getMeetingOrganizers().add(member);
            }
        }
        MeetingExitManager.getManager(host).exitMeeting(config, SocketMessageManager.getManager(host));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void memberLeavesThroughThePlainExitDialog() throws Exception {
        meeting(0, "Ann", "Bob");
        Dialog dialog = exit(false);
        // The current user is a plain member here, not the host, so the dialog has no exit button;
        // cancel closes it without leaving.
        assertEquals(View.GONE, dialog.findViewById(R.id.exit).getVisibility());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());

        dialog = exit(false);
        // Leave drops this socket from m1, posts one event and leaves only the host in the member
        // list.
        dialog.findViewById(R.id.leave).performClick();
        StandInServerRule.idleUntil(() -> inMeeting() == 1);
        assertEquals(1, left.size());
        assertEquals("Ann", members().get(0).getUserName());
    }

    @Test
    public void soleHostHandsTheHostRoleOnThenLeaves() throws Exception {
        // The current user, the last one, is the only host. selecthost opens a picker that lists
        // only the other member.
        meeting(1, "Bob", "Ann");
        Dialog dialog = exit(false);
        TextView exit = dialog.findViewById(R.id.exit);
        dialog.findViewById(R.id.selecthost).performClick();
        // The list leaves me out.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycleview);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.all).performClick();
        assertEquals("Bob", ((TextView) dialog.findViewById(R.id.hostname)).getText().toString());
        // After a new host is picked, the dialog shows that name and the exit button takes the
        // new_leave text.
        assertEquals(host.getString(R.string.new_leave), exit.getText().toString());

        exit.performClick();
        StandInServerRule.idleUntil(() -> !left.isEmpty());
        // Once the current user has left, the remaining member holds role 2, so the host role was
        // handed over.
        StandInServerRule.idleUntil(() -> members().size() == 1);
        assertEquals("Bob", members().get(0).getUserName());
        assertEquals(2, members().get(0).getRole());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hostWithCoHostEndsTheRecordedMeetingWithoutSavingIt() throws Exception {
        Data.User[] users = meeting(1, "Bob", "Ann");
        // The server's standings give the other member role 2 as co-host, so the exit button here
        // opens the close dialog with the save switch.
        MeetingApi.Standing coHost = new MeetingApi.Standing();
        coHost.role = 2;
        rule.server.meeting.standings.put("m1", Collections.singletonMap(String.valueOf(users[0].id), coHost));
        Dialog dialog = exit(true);
        dialog.findViewById(R.id.exit).performClick();
        Dialog close = ShadowDialog.getLatestDialog();
        Switch save = close.findViewById(R.id.isrecordrlimg);
        // The save switch starts on for a recorded meeting; tapping its row turns it off.
        assertTrue(save.isChecked());
        close.findViewById(R.id.isrecordrl).performClick();
        assertFalse(save.isChecked());

        close.findViewById(R.id.exit).performClick();
        // Closing empties m1 on the server and records the save flag, which is false because the
        // switch was turned off.
        StandInServerRule.idleUntil(() -> inMeeting() == 0 && rule.server.meeting.savedActions.containsKey("m1"));
        assertFalse(rule.server.meeting.savedActions.get("m1"));
        assertEquals(1, left.size());
    }

    @Test
    public void lastHostClosesTheRecordedMeetingAndSavesIt() throws Exception {
        // A single user who is host; with the recording on, exit() shows the close dialog
        // directly.
        meeting(0, "Ann");
        Dialog close = exit(true);
        close.findViewById(R.id.cancel).performClick();
        assertFalse(close.isShowing());
        close = exit(true);
        close.findViewById(R.id.exit).performClick();
        StandInServerRule.idleUntil(() -> rule.server.meeting.savedActions.containsKey("m1"));
        // With the switch left on, closing saves the recording.
        assertTrue(rule.server.meeting.savedActions.get("m1"));
        assertEquals(1, left.size());
    }
}
