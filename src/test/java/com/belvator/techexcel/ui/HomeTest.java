/*
 * Walks from sign-in to the home screen and its rows, against server data seeded through
 * StandInServerRule. The first test logs in and checks the session the login sets up: company and
 * team ids, the personal room id, a started socket service, and a started meeting. The other tests
 * start from a SignedIn helper and go straight to MainActivity. next() waits for a queued activity
 * start and builds that activity from the same intent, so extras pass along as in the app. The
 * socket service started by the app is run by hand and destroyed after each test.
 */
package com.belvator.techexcel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.pc.ui.UpdateUserNameActivity;
import com.belvator.techexcel.personal.MyOrganizationActivity;
import com.belvator.techexcel.start.JoinMeetingActivity;
import com.belvator.techexcel.start.LoginActivity;
import com.ub.service.activity.SelectContactActivity;
import com.ub.service.activity.SocketService;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From sign-in to the home and its rows: the session the sign-in starts (the saved company and its
 * team, the meeting socket, the meeting room id), starting and joining a meeting, and the rows
 * that open the user's other screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Only the first test starts the socket service, so this stays null elsewhere and closeSocket
     * skips it.
     */
    private ServiceController<SocketService> socket;

    @After
    public void closeSocket() {
        if (socket != null) {
            socket.destroy();
        }
    }

    /** The meeting service the app started, run as Android runs a started service. */
    private void runStartedSocketService() {
        // Robolectric queues a started service without running it. Taking the intent checks that
        // the app asked for SocketService, and building it from that intent runs its create and
        // start steps.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SocketService.class.getName(), started.getComponent().getClassName());
        socket = Robolectric.buildService(SocketService.class, started).create().startCommand(0, 1);
    }

    /**
     * Waits for the next queued start, checks its class, then builds that activity from the intent
     * so any extras reach it.
     */
    private static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        StandInServerRule.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void signInStartsTheSessionAndAMeetingFromTheHome() throws Exception {
        Data.User ann = rule.server.data.addUser("+8613900000061", "Ann", "secret", null);
        Data.Company company = rule.server.data.addCompany("Ann's company", ann);
        Data.TeamSpace team = new Data.TeamSpace();
        team.id = rule.server.data.nextId();
        team.companyId = company.id;
        team.type = 1;
        team.name = "Team A";
        rule.server.data.teamSpaces.put(team.id, team);
        // The saved preference gives the company's id and name as a JSON string, from which the
        // login restores the company.
        ann.preferences.put("10001", new JSONObject().put("SchoolID", company.id).put("SchoolName", company.name).toString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_telephone)).setText("13900000061");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.tv_login).performClick();
        MainActivity home = (MainActivity) next(login, MainActivity.class);
        // The team id is set asynchronously after login, so the test waits on it before checking
        // the company id.
        StandInServerRule.idleUntil(() -> AppConfig.TeamID == team.id);
        assertEquals(company.id, AppConfig.SchoolID);
        EditText roomId = home.findViewById(R.id.et_classroom_id);
        // The home fills the room id field with "R" plus the user id, for example "R" followed by
        // ann.id.
        StandInServerRule.idleUntil(() -> ("R" + ann.id).contentEquals(roomId.getText()));
        runStartedSocketService();

        home.findViewById(R.id.tv_start_meeting).performClick();
        DocAndMeetingActivity meeting = (DocAndMeetingActivity) next(home, DocAndMeetingActivity.class);
        // Starting a meeting from the home uses the personal room id as the meeting id.
        assertEquals("R" + ann.id, DocAndMeetingActivity.meetingConfig.getMeetingId());
        StandInServerRule.idleUntil(() -> {
            synchronized (rule.server.messaging) {
                Set<?> members = rule.server.messaging.meetings.get("R" + ann.id);
                // The meeting counts as joined once the server lists exactly one connection under
                // that id.
                return members != null && members.size() == 1;
            }
        });
        meeting.finish();
    }

    @Test
    public void withoutACompanyTheHomeAsksToJoinOrCreateOne() throws Exception {
        new SignedIn(rule.server, "Ann");
        // A SchoolID of -1 leaves the user without a company, so both meeting buttons show a
        // prompt instead of opening a screen.
        AppConfig.SchoolID = -1;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_start_meeting).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.startmeetingnocom1), ((TextView) prompt.findViewById(R.id.prompt)).getText().toString());
        home.findViewById(R.id.tv_join_meeting).performClick();
        assertEquals(home.getString(R.string.startmeetingnocom11), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prompt)).getText().toString());
    }

    @Test
    public void joinByIdOpensTheMeetingAndAnEmptyIdIsRefused() throws Exception {
        SignedIn ann = new SignedIn(rule.server, "Ann");
        Data.Meeting running = new Data.Meeting();
        running.id = "BOROOM";
        running.lessonId = rule.server.data.nextId();
        rule.server.data.meetings.put(running.id, running);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_join_meeting).performClick();
        JoinMeetingActivity join = (JoinMeetingActivity) next(home, JoinMeetingActivity.class);

        join.findViewById(R.id.tv_join).performClick();
        // An empty id only shows a toast and starts nothing.
        assertEquals(join.getString(R.string.cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(join).peekNextStartedActivity());

        ((EditText) join.findViewById(R.id.et_meeting_id)).setText("BOROOM");
        join.findViewById(R.id.tv_join).performClick();
        next(join, DocAndMeetingActivity.class);
        assertEquals("BOROOM", DocAndMeetingActivity.meetingConfig.getMeetingId());
        // The lesson id comes from the server's meeting record, not from the typed id.
        assertEquals(running.lessonId, DocAndMeetingActivity.meetingConfig.getLessionId());
        // The join screen finishes itself once it hands off to the meeting.
        assertTrue(join.isFinishing());
    }

    @Test
    public void theHomeRowsOpenTheUsersScreens() throws Exception {
        SignedIn ann = new SignedIn(rule.server, "Ann");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((EditText) home.findViewById(R.id.et_classroom_id)).setText("ANNROOM");
        home.findViewById(R.id.tv_change_classroom_id).performClick();
        // Saving the room id updates AppConfig.ClassRoomID and the server's record for this user,
        // keyed by user id.
        StandInServerRule.idleUntil(() -> "ANNROOM".equals(AppConfig.ClassRoomID));
        assertEquals("ANNROOM", rule.server.dialogs.classRooms.get(ann.user.id));

        home.findViewById(R.id.tv_my_organization).performClick();
        assertEquals(MyOrganizationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.tv_login_name).performClick();
        Intent rename = shadowOf(home).getNextStartedActivity();
        assertEquals("Ann", rename.getStringExtra(UpdateUserNameActivity.LOGINNAME));
        // receiveResult delivers result code 4 with the new name, and the home shows it in place
        // of the old one.
        shadowOf(home).receiveResult(rename, 4, new Intent().putExtra(UpdateUserNameActivity.LOGINNAME, "Annie"));
        assertEquals("Annie", ((TextView) home.findViewById(R.id.tv_content)).getText().toString());

        home.findViewById(R.id.tv_chat).performClick();
        assertEquals(SelectContactActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
