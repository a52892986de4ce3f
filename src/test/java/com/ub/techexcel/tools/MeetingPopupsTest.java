/*
 * Exercises four meeting popups with the parts they work with: AutoCloseHostPopup with a
 * ConferenceCameraAdapter registered in MeetingKit, ConvertRecordMeetingDialog with the rule
 * server's conversion, SelectVideoPopup's favorites picker loading into a WebView, and
 * JoinSharedSyncroomDialog's refuse and join buttons with the server's share data. Each test
 * builds a bare Activity, wires listeners that record into local lists, clicks through the shown
 * views and asserts on those lists, view state and server data. Lists inside the popups are
 * measured and laid out by hand before their rows are read or clicked.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.ShareInviteData;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.MeetingKit;
import com.google.gson.Gson;
import com.ub.techexcel.adapter.ConferenceCameraAdapter;
import com.ub.techexcel.bean.AgoraMember;
import com.ub.techexcel.bean.ServiceBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.Data;
import server.ShareApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting's popups as their openers show them: the auto-close prompt (MeetingAutoCloseManager),
 * the recording's conversion (a recorded meeting of the schedule), the video picker and the
 * real-time share invitations.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingPopupsTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void autoClosePromptMutesTheUserOnTheTilesAndHandsOnTheChoice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // User 5 is the first agora member, and StartPop is expected to mute only that member.
        AppConfig.UserID = "5";
        MeetingConfig config = new MeetingConfig();
        for (int id : new int[]{5, 6}) {
            AgoraMember member = new AgoraMember(id);
            member.setUserName("m" + id);
            config.getAgoraMembers().add(member);
        }
        ConferenceCameraAdapter tiles = new ConferenceCameraAdapter(host);
        tiles.setMeetingConfig(config);
        tiles.setMembers(config.getAgoraMembers());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(tiles);
        host.setContentView(list);
        // Registers the config and the tiles with MeetingKit; the assertions below read the mute
        // state back from both.
        MeetingKit.getInstance().setMeeting(config, tiles);

        final List<String> choices = new ArrayList<>();
        AutoCloseHostPopup popup = new AutoCloseHostPopup();
        popup.getPopwindow(host);
        popup.setDetchedPopupListener(new AutoCloseHostPopup.DetchedPopupListener() {
            public void continuemeeting() {
                choices.add("keep");
            }

            public void closemeeting() {
                choices.add("close");
            }
        });
        popup.StartPop();
        // Runs the work queued on the main looper by StartPop before the tiles are laid out.
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);

        assertTrue(popup.isShowing());
        AgoraMember me = config.getAgoraMembers().get(0);
        // Member 5 has both audio and video muted, and member 6 is left as it was.
        assertTrue(me.isMuteAudio() && me.isMuteVideo());
        assertFalse(config.getAgoraMembers().get(1).isMuteAudio());
        // My tile shows the muted microphone and my name in place of the picture.
        View tile = list.getChildAt(0);
        // The muted member's tile shows the centered name; the other tile hides it.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.centername).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.centername).getVisibility());

        // keepit reports "keep" to the listener and dismisses the popup.
        popup.mPopupWindow.findViewById(R.id.keepit).performClick();
        assertEquals(Arrays.asList("keep"), choices);
        assertFalse(popup.isShowing());
        // After dismiss the popup has no dialog: a second StartPop shows nothing.
        popup.StartPop();
        // A second StartPop after dismissal shows nothing.
        assertFalse(popup.isShowing());
    }

    @Test
    public void recordingConvertsToOneHundredOnTheServerThenPlays() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> played = new ArrayList<>();
        ConvertRecordMeetingDialog dialog = ConvertRecordMeetingDialog.getInstance(host);
        // The recording is identified only by id 77.
        dialog.setRecordMeetingData(new Gson().fromJson("{\"id\":77}", ServiceBean.class));
        dialog.setOnConvertListener(new ConvertRecordMeetingDialog.OnConvertListener() {
            public void onConvertFinish() {
                played.add("play");
            }
        });
        dialog.showDialog();
        // The dialog appears only after a request, so the test waits until it exists and is
        // showing.
        StandInServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final Dialog shown = ShadowDialog.getLatestDialog();
        final Button enter = shown.findViewById(R.id.btn_dialog_conver_enter);
        assertEquals(host.getString(R.string.convert_recorded_meeting), ((TextView) shown.findViewById(R.id.tv_dialog_conver_title)).getText().toString());

        // The first click starts the conversion; the wait ends when the button switches to the
        // play text, and the cancel button is hidden by then.
        enter.performClick();
        StandInServerRule.idleUntil(() -> enter.getText().toString().equals(host.getString(R.string.mtPlay)));
        assertEquals(View.GONE, shown.findViewById(R.id.btn_dialog_conver_cancel).getVisibility());
        // The second click fires onConvertFinish once and dismisses the dialog.
        enter.performClick();
        assertEquals(Arrays.asList("play"), played);
        assertFalse(shown.isShowing());
        dialog.release();
    }

    @Test
    public void favoriteVideoPickedForTheWebPage() throws Exception {
        // The LinkedHashMap keeps 41 ahead of 42, so row 1 of the favorites list is talk.mp4.
        Data.User me = rule.server.data.addUser("13900000000", "Ann", "pw", "tok");
        rule.server.data.favorites.put(me.id, new java.util.LinkedHashMap<>());
        rule.server.data.favorites.get(me.id).put(41, "intro.mp4");
        rule.server.data.favorites.get(me.id).put(42, "talk.mp4");
        // The token is what ties the favorites request to this user.
        AppConfig.UserToken = "tok";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(host);
        SelectVideoPopup popup = new SelectVideoPopup();
        popup.getPopwindow(host);
        popup.show(page);
        // lin_save opens the favorites dialog, which fills from the server.
        popup.mPopupWindow.findViewById(R.id.lin_save).performClick();
        final Dialog favorites = ShadowDialog.getLatestDialog();
        final ListView rows = favorites.findViewById(R.id.lv_favorite);
        StandInServerRule.idleUntil(() -> rows.getCount() == 2);
        // Select with no row picked sends nothing.
        favorites.findViewById(R.id.txt_favorite_save).performClick();
        // Saving with no row picked loads nothing into the page.
        assertEquals(null, shadowOf(page).getLastLoadedUrl());
        favorites.show();
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 400);
        // Picks position 1, talk.mp4; saving then loads a VideoTagAfterSelect javascript URL whose
        // JSON carries that title.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        favorites.findViewById(R.id.txt_favorite_save).performClick();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:VideoTagAfterSelect({") && url.contains("\"Title\":\"talk.mp4\""));
    }

    @Test
    public void shareInvitationsAreRefusedOnTheServerOrJoinedOnce() throws Exception {
        Data.User bob = rule.server.data.addUser("+8613900000012", "Bob", "pw", "tb");
        Data.SyncRoom room = new Data.SyncRoom();
        room.id = rule.server.data.nextId();
        rule.server.data.syncRooms.put(room.id, room);
        ShareApi.Share share = new ShareApi.Share();
        // The server's share for the room invites the second user under "RTS" plus the room id,
        // and that user's token is the login.
        share.meetingId = "RTS" + room.id;
        share.invited.add(bob.id);
        rule.server.shares.rooms.put(room.id, share);
        AppConfig.UserToken = bob.token;
        MeetingConfig config = new MeetingConfig();
        config.setLessionId(room.id);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> joined = new ArrayList<>();
        JoinSharedSyncroomDialog dialog = new JoinSharedSyncroomDialog(host, config);
        dialog.setJoinSyncroomListener(data -> joined.add(data.getMeetingId()));
        Gson gson = new Gson();
        // A second invitation, RTS9, that the server holds no share for.
        ShareInviteData other = gson.fromJson("{meetingId:'RTS9',userName:'Zed'}", ShareInviteData.class);
        dialog.show(Arrays.asList(gson.fromJson("{meetingId:'" + share.meetingId + "',userName:'Ann'}", ShareInviteData.class), other));
        final RecyclerView list = dialog.mPopupWindow.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 800, 400);
        // Refusing the first row removes the user from the share's invited set and leaves one row.
        list.getChildAt(0).findViewById(R.id.ivRefuse).performClick();
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(share.invited.isEmpty());

        list.measure(0, 0);
        list.layout(0, 0, 800, 400);
        // Joining the remaining row hands RTS9 to the listener and closes the dialog.
        list.getChildAt(0).findViewById(R.id.ivJoin).performClick();
        assertEquals(Arrays.asList("RTS9"), joined);
        assertFalse(dialog.isShowing());
        // A joined invitation does not open the dialog again; a new one does.
        dialog.show(other);
        // The already joined RTS9 does not reopen the dialog, while a new id, RTS8, does.
        assertFalse(dialog.isShowing());
        dialog.show(gson.fromJson("{meetingId:'RTS8'}", ShareInviteData.class));
        assertTrue(dialog.isShowing());
    }
}
