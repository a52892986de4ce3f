/*
 * Robolectric tests of the document and meeting popups: period type, document role, the meeting
 * schedule menu, the document-mode chooser and the tips dialog. Each test taps views in the popup
 * or dialog that was shown last and records callbacks as short strings in chosen. The class also
 * subscribes on the default EventBus, so document-mode events land in the same list. A fresh
 * activity is built and the subscriber registered before each test, and it is unregistered after
 * each test.
 */
package com.belvator.techexcel.help;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.belvator.techexcel.bean.params.EventDocMode;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.BaseTipsInfoDialog;
import com.google.gson.Gson;
import com.ub.techexcel.bean.ServiceBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The document and meeting menus: period type, a document's role, a meeting's schedule menu, the
 * document mode and the tips dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentPopupsTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Listener callbacks and EventBus events share this list, so a single toString comparison
     * checks both the order and the content.
     */
    private final List<String> chosen = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Subscribe
    public void on(EventDocMode event) {
        // The mode field is read by reflection.
        chosen.add("mode " + ReflectionHelpers.getField(event, "mode"));
    }

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static View popup() {
        // The popup is looked up on every call, so after a popup is shown again the newest window
        // is used.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    @Test
    public void periodTypeReportsItsRow() {
        PopSelectDataType type = new PopSelectDataType(activity);
        type.setFavoritePoPListener(index -> chosen.add("type " + index));
        type.show(new LinearLayout(activity));
        // The year row reports index 2 and closes the popup.
        popup().findViewById(R.id.year).performClick();
        assertFalse(type.isShowing());
        assertEquals("[type 2]", chosen.toString());
    }

    @Test
    public void documentRoleAllowsOneAbout() {
        // The document belongs to user 8 and already has an about file.
        MeetingDocument document = new Gson().fromJson("{userId:'8',hasAboutFile:true}", MeetingDocument.class);
        PopConferenceDocType docType = new PopConferenceDocType(activity);
        docType.setDocTypeSelectedListener(new PopConferenceDocType.ConferenceDocTypeSelectedListener() {
            public void onSelectSpeaking(String presenterUserId, View anchorView) { chosen.add("speaking " + presenterUserId); }
            public void onSelectAbout(String hostUserId, View anchorView) { chosen.add("about " + hostUserId); }
            public void onSelectDone(int lessonId, int topId, View anchorView) { chosen.add("done"); }
        });
        View anchor = new TextView(activity);
        // Passing true for the existing about file blocks the about role with the "only one intro
        // file can be uploaded" toast, and no callback fires.
        docType.show(anchor, document, new MeetingConfig(), document.isHasAboutFile());
        popup().findViewById(R.id.type_about).performClick();
        assertEquals("只能上传一个简介文件", ShadowToast.getTextOfLatestToast());
        // The popup is shown again before each tap. With false, the about role is reported with
        // the document's user id.
        docType.show(anchor, document, new MeetingConfig(), false);
        popup().findViewById(R.id.type_about).performClick();
        docType.show(anchor, document, new MeetingConfig(), false);
        popup().findViewById(R.id.type_speaking).performClick();
        assertEquals("[about 8, speaking 8]", chosen.toString());
    }

    @Test
    public void meetingMenuDeletesTheLesson() throws Exception {
        // Lesson 61 of sync room 3 is seeded so that the delete can be seen removing it on the
        // server.
        rule.server.dialogs.syncRoomLessons.put(61, new JSONObject().put("syncRoomID", 3));
        PopMeetingSchedule menu = new PopMeetingSchedule(activity);
        menu.setFavoritePoPListener(new PopMeetingSchedule.FavoritePoPListener() {
            public void startMeeting() { chosen.add("start"); }
            public void success() { chosen.add("deleted"); }
        });
        ImageView more = new ImageView(activity);
        // A finished lesson hides the start row, leaving only actions such as delete.
        menu.show(more, new RelativeLayout(activity), "3", new Gson().fromJson("{id:61,finished:true}", ServiceBean.class));
        assertEquals(View.GONE, popup().findViewById(R.id.ll_pms_start).getVisibility());
        popup().findViewById(R.id.ll_pms_delete).performClick();
        // Deleting asks for confirmation first; the server call then runs asynchronously, hence
        // the wait for "deleted".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_confirm).performClick();
        StandInServerRule.idleUntil(() -> chosen.contains("deleted"));
        assertFalse(rule.server.dialogs.syncRoomLessons.containsKey(61));

        menu.getPopupWindow();
        // Shown without a lesson, the menu keeps its start row, and tapping it reports start.
        menu.show(new RelativeLayout(activity), new RelativeLayout(activity), "3");
        popup().findViewById(R.id.ll_pms_start).performClick();
        assertEquals("[deleted, start]", chosen.toString());
    }

    @Test
    public void documentModeChosenOrConfirmed() {
        // Simple mode 1 preselects the simple version; it is set back to 0 before the final
        // assertion.
        AppConfig.SchoolSimpleMode = 1;
        SelectDocModePopup modes = new SelectDocModePopup();
        modes.getPopwindow(activity);
        modes.StartPop();
        Dialog dialog = modes.mPopupWindow;
        // Enter asks to confirm the preselected mode; the confirm dialog posts it.
        dialog.findViewById(R.id.tv_ppw_document_access_mode_enter).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog is titled with the mode it is about to apply.
        assertEquals(activity.getString(R.string.simple_version), ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        modes.StartPop();
        dialog.findViewById(R.id.standardll).performClick();
        dialog.findViewById(R.id.tv_ppw_document_access_mode_enter).performClick();
        // The same confirmation dialog object is reused, now titled with the standard version.
        assertEquals(activity.getString(R.string.standard_version), ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        // Cancelling posts nothing, so only the first, confirmed mode is recorded.
        confirm.findViewById(R.id.cancel).performClick();
        AppConfig.SchoolSimpleMode = 0;
        assertEquals("[mode 1]", chosen.toString());
    }

    @Test
    public void tipsEnterClosesThenCallsBack() {
        BaseTipsInfoDialog tips = new BaseTipsInfoDialog(activity);
        tips.setBaseTipsInfoListener(() -> chosen.add("enter"));
        tips.setTipsText(R.string.app_name);
        tips.show();
        // This dialog object is also used after the second show, so the test expects the tips
        // dialog to reuse its Dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without calling the listener.
        dialog.findViewById(R.id.lly_base_tips_cancel).performClick();
        assertEquals("[]", chosen.toString());
        tips.show();
        // Enter closes the dialog and then calls the listener once.
        dialog.findViewById(R.id.lly_base_tips_enter).performClick();
        assertFalse(tips.isShow());
        assertEquals("[enter]", chosen.toString());
    }
}
