/*
 * Exercises MeetingExitManager and MasterServiceManager against StandInServerRule's server. The
 * first test starts two SocketService instances while AppConfig.UserID holds different ids, joins
 * both to meeting m1 through an EventBus post, and then leaves and closes through the exit dialog.
 * It counts members in the server's messaging state and the EventRegisterSuccess events received.
 * The second test checks that region, token-less meeting-server and school switches rewrite
 * AppConfig URLs and ids and the LOGININFO preferences. After each test the subscriber is
 * unregistered and every started service is destroyed.
 */
package com.belvator.techexcel.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.EventSendJoinMeetingMessage;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.bean.MySchool;
import com.belvator.techexcel.bean.WorkingServer;
import com.belvator.techexcel.bean.params.EventRegisterSuccess;
import com.belvator.techexcel.config.AppConfig;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving or closing a meeting through MeetingExitManager, and MasterServiceManager's region,
 * in-meeting and school switches.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingManagersTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Collects EventRegisterSuccess posts, counted after each exit.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Services are kept so that stop can destroy each one after the test.
     */
    private final List<ServiceController<SocketService>> sockets = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(EventRegisterSuccess event) {
        events.add(event);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        for (ServiceController<SocketService> socket : sockets) {
            socket.destroy();
        }
    }

    /**
     * Number of members the server holds for m1, or 0 while it has no entry, read under
     * messaging's monitor.
     */
    private int inMeeting() {
        synchronized (rule.server.messaging) {
            Set<?> members = rule.server.messaging.meetings.get("m1");
            return members == null ? 0 : members.size();
        }
    }

    /**
     * Posting the join event makes the running services join m1; the method returns once the
     * server count reaches members.
     */
    private void join(int members) throws Exception {
        EventSendJoinMeetingMessage join = new EventSendJoinMeetingMessage();
        join.setNewMeetingId("m1");
        EventBus.getDefault().post(join);
        StandInServerRule.idleUntil(() -> inMeeting() == members);
    }

    @Test
    public void memberLeavesThenTheHostAloneClosesAndKeepsTheRecording() throws Exception {
        // Registered here only, so this test alone collects EventRegisterSuccess.
        EventBus.getDefault().register(this);
        for (String user : new String[]{"2", "1"}) {
            // Each service is created while UserID holds a different id, "2" and then "1".
            AppConfig.UserID = user;
            // startCommand with flags 0 and startId 1.
            sockets.add(Robolectric.buildService(SocketService.class).create().startCommand(0, 1));
        }
        join(2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MeetingConfig config = new MeetingConfig();
        config.setMeetingId("m1");
        // The config names only the meeting, and clicking leave drops the count from 2 to 1 and
        // brings one event.
        MeetingExitManager.getManager(activity).exitMeeting(config, SocketMessageManager.getManager(activity));
        ShadowDialog.getLatestDialog().findViewById(R.id.leave).performClick();
        StandInServerRule.idleUntil(() -> inMeeting() == 1);
        assertEquals(1, events.size());

        // Rejoining restores two members before the close.
        join(2);
        // User 1 is made organizer and member, and recordMeeting is set by reflection. Exit then
        // empties the meeting and records true in savedActions for m1.
        MeetingMember me = new MeetingMember();
        me.setUserId(1);
        config.getMeetingOrganizers().add(me);
        config.getMeetingMembers().add(me);
        ReflectionHelpers.setField(config, "recordMeeting", true);
        MeetingExitManager.getManager(activity).exitMeeting(config, SocketMessageManager.getManager(activity));
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        StandInServerRule.idleUntil(() -> inMeeting() == 0 && rule.server.meeting.savedActions.containsKey("m1"));
        assertTrue(rule.server.meeting.savedActions.get("m1"));
        // Each exit brings one event, so two in total.
        assertEquals(2, events.size());
    }

    @Test
    public void regionMeetingServerAndSchoolSwitches() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        Data.Company other = rule.server.data.addCompany("Zed's company", rule.server.data.addUser("+8613700000009", "Zed", "secret", null));
        // The signed-in user gets role 0 in the other company, and mode 1 is later copied into
        // SchoolSimpleMode.
        other.roles.put(me.user.id, 0);
        other.mode = 1;
        // Team space 71 of type 1 in that company; the school switch is expected to pick it as
        // TeamID.
        Data.TeamSpace team = new Data.TeamSpace();
        team.id = 71;
        team.companyId = other.id;
        team.type = 1;
        team.name = "Sales";
        rule.server.data.teamSpaces.put(71, team);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences preferences = activity.getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE);

        // The sign-up screen's region choice: 1 for numbers outside China.
        MasterServiceManager.getManager(activity).switchBaseUrl(1);
        // Region 1 also stores 1 as lastloginurl in the LOGININFO preferences.
        assertEquals("https://api.secondary.example/peertime/V1/", AppConfig.URL_PUBLIC);
        assertEquals(1, preferences.getInt("lastloginurl", -1));

        // A meeting on another server, as StartOrJionMeetingManager joins it without a token.
        WorkingServer server = new WorkingServer();
        server.setSubdomainPeertimeApi("api.eu.example");
        server.setSubdomainMeetingApi("wss.eu.example");
        List<String> joined = new CopyOnWriteArrayList<>();
        // The lambda records isSwitch followed by id; the expected list shows that the first join
        // switched servers and the second did not.
        StartOrJionMeetingManager.getManager(activity).nimingjoinMeeting(server, (isSwitch, id) -> joined.add(isSwitch + id));
        StartOrJionMeetingManager.getManager(activity).nimingjoinMeeting(server, (isSwitch, id) -> joined.add(isSwitch + id));
        assertEquals("[true, false]", joined.toString());
        assertEquals("wss://wss.eu.example/MeetingServer/websocket", AppConfig.COURSE_SOCKET);
        // The join started SocketService, which the application shadow recorded.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(SocketService.class.getName(), started.getComponent().getClassName());
        // Leaving the meeting server restores URL_PUBLIC to the region URL set above.
        MasterServiceManager.getManager(activity).resumeNormalService();
        assertEquals("https://api.secondary.example/peertime/V1/", AppConfig.URL_PUBLIC);

        MySchool school = new MySchool();
        school.setSchoolID(other.id);
        school.setSchoolName(other.name);
        List<String> switched = new CopyOnWriteArrayList<>();
        MasterServiceManager.getManager(activity).resetUrlBaseSchool(school, false, () -> switched.add("switched"));
        StandInServerRule.idleUntil(() -> !switched.isEmpty());
        // After the switch, SchoolID, TeamID (in memory and in preferences) and SchoolSimpleMode
        // follow the other company and its team 71.
        assertEquals(other.id, AppConfig.SchoolID);
        assertEquals(71, preferences.getInt("TeamID", 0));
        assertEquals(71, AppConfig.TeamID);
        assertEquals(1, AppConfig.SchoolSimpleMode);
        // SchoolSimpleMode is a static field, so it is reset to 0 for later tests.
        AppConfig.SchoolSimpleMode = 0;
        assertEquals(other.name, preferences.getString("SchoolName", ""));
    }
}
