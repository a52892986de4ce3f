/*
 * Runs dialogs and managers from the dialog and help packages the way their callers start them,
 * under Robolectric. Results are checked against the server data held by StandInServerRule. Setup
 * creates one user on the server, copies its token and id into AppConfig, builds a bare host
 * activity, and registers the test on the default EventBus so EventStartMeeting posts land in
 * posted. Teardown unregisters, so no stale subscriber receives later events. Dialogs are read
 * through ShadowDialog's latest-dialog record, and idleUntil polls wherever a server reply is
 * awaited.
 */
package com.belvator.techexcel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.EventStartMeeting;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.InviteContactSmsDialog2;
import com.belvator.techexcel.help.LockDocumentProptDialog;
import com.belvator.techexcel.helper.ModifyMeetingIdDHelper;
import com.google.gson.Gson;
import com.belvator.techexcel.tool.SocketMessageManager;
import com.ub.belvator.activity.Document;
import com.ub.techexcel.bean.AgoraMember;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dialogs and managers as their openers start them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Thread-safe list, because idleUntil polls it while posts may arrive from whichever thread
     * posts them.
     */
    private final List<Object> posted = new CopyOnWriteArrayList<>();
    private Activity activity;
    private Data.User me;

    /**
     * Delivered on the posting thread under EventBus's default thread mode.
     */
    @Subscribe
    public void on(EventStartMeeting event) {
        posted.add(event);
    }

    @Before
    public void signIn() {
        // AppConfig takes the new user's token and id, so the code under test acts as this user.
        me = rule.server.data.addUser("+8613900000001", "Ann", "pw", "token-ann");
        AppConfig.UserToken = me.token;
        AppConfig.UserID = String.valueOf(me.id);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void signOut() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Throws NullPointerException if the dialog has no view with that id.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void lockNeedsANoteThenShowsInTheHistory() throws Exception {
        // Registers document 41 on the server, so the lock request has a target whose history and
        // lockedBy can be checked.
        Data.Document stored = new Data.Document();
        stored.itemId = 41;
        rule.server.data.documents.put(41, stored);
        // Gson builds the app's Document from JSON; LockedByUserID is 0 here, unlike the second
        // prompt, which passes this user's id.
        Document document = new Gson().fromJson("{ItemID:'41',LockedByUserID:0}", Document.class);

        LockDocumentProptDialog prompt = new LockDocumentProptDialog();
        prompt.getPopwindow(activity);
        prompt.startPop(document);
        // OK on the first prompt opens a second dialog with the note field, which then becomes the
        // latest dialog.
        click(ShadowDialog.getLatestDialog(), R.id.ok);
        Dialog lock = ShadowDialog.getLatestDialog();
        // With an empty note the click only raises a toast, and the unchanged history shows that
        // nothing was stored.
        click(lock, R.id.ok);
        assertEquals("\u8bf7\u8f93\u5165\u65e5\u5fd7", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored.history.size());

        ((EditText) lock.findViewById(R.id.edittext)).setText("reviewing");
        click(lock, R.id.ok);
        // The dialog closes only after the lock is done, and then lockedBy holds this user's id.
        StandInServerRule.idleUntil(() -> !lock.isShowing());
        assertEquals(me.id, stored.lockedBy);

        LockDocumentProptDialog again = new LockDocumentProptDialog();
        again.getPopwindow(activity);
        // A fresh prompt for a document locked by this user fills the note field with the saved
        // note, asynchronously, hence the wait.
        again.startPop(new Gson().fromJson("{ItemID:'41',LockedByUserID:" + me.id + "}", Document.class));
        TextView note = ShadowDialog.getLatestDialog().findViewById(R.id.edittext);
        StandInServerRule.idleUntil(() -> "reviewing".equals(note.getText().toString()));
    }

    @Test
    public void classRoomIdTakenOrChanged() throws Exception {
        // Puts a room named TAKEN1 under id 9999 on the server, so the first update finds the name
        // taken.
        rule.server.dialogs.classRooms.put(9999, "TAKEN1");
        // Passes a null callback, since a taken id only produces the toast.
        ModifyMeetingIdDHelper.updateClassRoomID("TAKEN1", null);
        StandInServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.classroomid_occupied), ShadowToast.getTextOfLatestToast());

        List<String> created = new CopyOnWriteArrayList<>();
        // The method reference collects the id passed to the callback; AppConfig.ClassRoomID is
        // expected to change as well.
        ModifyMeetingIdDHelper.updateClassRoomID("MYROOM", created::add);
        StandInServerRule.idleUntil(() -> !created.isEmpty());
        assertEquals("MYROOM", created.get(0));
        assertEquals("MYROOM", AppConfig.ClassRoomID);
    }

    @Test
    public void startingTwiceOffersToContinueTheSameLesson() throws Exception {
        // Started as "room7", yet the server entry is read back under "ROOM7", so the id reaches
        // the server in upper case.
        StartOrJionMeetingManager.getManager(activity).startMeeting("room7");
        StandInServerRule.idleUntil(() -> posted.size() == 1);
        int lesson = rule.server.data.meetings.get("ROOM7").lessonId;
        // The event's field is spelled lessionId and is read by reflection; it must equal the
        // server's lesson.
        assertEquals(lesson, (int) ReflectionHelpers.getField(posted.get(0), "lessionId"));

        // A second start of the same room shows a dialog instead of posting, and clicking
        // continued posts the same lesson again.
        StartOrJionMeetingManager.getManager(activity).startMeeting("ROOM7");
        StandInServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), R.id.continued);
        StandInServerRule.idleUntil(() -> posted.size() == 2);
        assertEquals(lesson, (int) ReflectionHelpers.getField(posted.get(1), "lessionId"));
    }

    @Test
    public void autoCloseWaitsForOpenAudioAndStaysCancelled() throws Exception {
        Data.Meeting meeting = new Data.Meeting();
        meeting.id = "R1";
        // The meeting lists this user as a member, so the auto-close can apply to it.
        meeting.members.add(me.id);
        rule.server.data.meetings.put("R1", meeting);
        MeetingConfig config = new MeetingConfig();
        // A single Agora member with audio unmuted, the case in which no dialog may appear.
        AgoraMember talking = new AgoraMember(me.id);
        talking.setMuteAudio(false);
        config.getAgoraMembers().add(talking);
        MeetingAutoCloseManager manager = MeetingAutoCloseManager.getManager(activity);
        // What the ten-minute watch calls when it runs out.
        manager.detectPopwindow(120, config, SocketMessageManager.getManager(activity));
        assertNull(ShadowDialog.getLatestDialog());

        // With both audio and video muted, the same call shows the countdown dialog.
        talking.setMuteAudio(true);
        talking.setMuteVideo(true);
        manager.detectPopwindow(120, config, SocketMessageManager.getManager(activity));
        Dialog countdown = ShadowDialog.getLatestDialog();
        // Five seconds of main-looper time take the shown count from the starting 120 to 115, so
        // the count falls by the seconds elapsed.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.auto_close_countdown, 115), ((TextView) countdown.findViewById(R.id.countdown)).getText().toString());
        // Cancel records the meeting id on the server and closes the dialog.
        click(countdown, R.id.cancel);
        StandInServerRule.idleUntil(() -> rule.server.dialogs.autoCloseCancelled.contains("R1"));
        assertFalse(countdown.isShowing());
        // Idling 200 s, past the remaining 115, shows that the cancelled countdown never ends the
        // meeting.
        ShadowLooper.idleMainLooper(200, TimeUnit.SECONDS);
        assertFalse(meeting.ended);
        assertTrue(rule.server.dialogs.autoCloseCancelled.contains("R1"));
    }

    @Test
    public void speakerRowKeepsItsFixedId() {
        MeetingMember member = new MeetingMember();
        member.setUserId(55);
        List<MeetingMember> chosen = new CopyOnWriteArrayList<>();
        PopMeetingMemberSetting setting = new PopMeetingMemberSetting(activity);
        // The proxy routes interface calls to same-named methods of the anonymous object, so only
        // setGuestSpeaker is implemented.
        setting.setOnMemberSettingChanged(ReflectionHelpers.createDelegatingProxy(PopMeetingMemberSetting.OnMemberSettingChanged.class,
                new Object() {
                    public void setGuestSpeaker(MeetingMember m) {
                        chosen.add(m);
                    }
                }));
        MeetingConfig config = new MeetingConfig();
        // The presenter id "1" differs from the member's 55.
        config.setPresenterId("1");
        setting.showAtBottom(member, activity.getWindow().getDecorView(), config);
        // The row is looked up by this literal id; clicking it must hand the same member to
        // setGuestSpeaker.
        setting.getContentView().findViewById(0x7f090c0b).performClick();
        assertEquals(member, chosen.get(0));
    }

    @Test
    public void smsInviteOpensTheMessagesApp() {
        FriendContact contact = new FriendContact();
        contact.setPhone("13700000000");
        contact.setUserName("Bo");
        List<String> sent = new CopyOnWriteArrayList<>();
        InviteContactSmsDialog2 sms = new InviteContactSmsDialog2();
        sms.getPopwindow(activity);
        // The listener adds one entry per send.
        sms.setOnSendListener(() -> sent.add("sent"));
        sms.startPop(contact, "https://join.example/r1");
        click(ShadowDialog.getLatestDialog(), R.id.ok);
        // No SMS leaves the test: the shadow records a SENDTO intent built from the contact's
        // phone, with the link in sms_body.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:13700000000", intent.getDataString());
        assertTrue(intent.getStringExtra("sms_body").contains("https://join.example/r1"));
        // The send listener fired exactly once for the single click.
        assertEquals(1, sent.size());
    }
}
