/*
 * Drives the meeting agenda parts against the rule's server, whose dialogs.agendas map holds the
 * AGENDA object for lesson 500. The server changes that same JSONObject, so the test reads its
 * edits directly. Before each test, a new user is registered and stored in AppConfig, and the test
 * registers on EventBus to record deleted item IDs in seen. topics() parses the current agenda
 * into beans for the adapters and helpers, and row() lays out any RecyclerView so its rows bind.
 * Server replies come back on other threads, so checks on them wait through idleUntil.
 */
package com.belvator.techexcel.conference;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.EventDeleteDocs;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.belvator.techexcel.conference.bean.TopicDocument;
import com.belvator.techexcel.conference.helper.DeleteDocumentHelper;
import com.belvator.techexcel.conference.helper.DocumentMorePopHelper;
import com.belvator.techexcel.conference.service.MeetingSessionService;
import com.belvator.techexcel.conference.support.OnDocumenSetSelectListener;
import com.belvator.techexcel.conference.ui.EditDialog;
import com.belvator.techexcel.conference.ui.adapter.ConferenceTopicAdapter;
import com.belvator.techexcel.config.AppConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting agenda as ConferenceFileDialog starts its parts: the topic list with its
 * speakers and documents, a document's more popup, rename, delete, finishing a session.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceAgendaTest {

    private static final int LESSON = 500;
    /**
     * Three topics are defined. Opening has one speaker and two documents, a PDF and a video with
     * a thumbnail name. Topic 2 is untitled and empty. Close has one video whose URL has no
     * extension.
     */
    private static final String AGENDA = "{documentList:[],sessionList:[],topicDocumentList:["
            + "{topicId:1,sessionId:11,position:1,startTime:0,topicTitle:'Opening',"
            + "speakerList:[{userId:1,userName:'Ann ',company:'Acme ',jobTitle:'CEO'}],documentList:["
            + "{itemID:101,fileType:1,attachmentUrl:'http://files/a.pdf',fileName:'a.pdf',title:'Plan',contentType:0},"
            + "{itemID:102,fileType:4,attachmentUrl:'http://files/v.mp4',fileName:'v.mp4',thumbnailName:'v_t.jpg',title:'Clip',contentType:1}]},"
            + "{topicId:2,sessionId:12,position:2,startTime:0,topicTitle:'',speakerList:[],documentList:[]},"
            + "{topicId:3,sessionId:13,position:3,startTime:0,topicTitle:'Close',speakerList:[],documentList:["
            + "{itemID:103,fileType:4,attachmentUrl:'http://files/v',fileName:'v.mp4',title:'Clip2',contentType:1}]}]}";

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Copy-on-write, so the subscriber can add from another thread while idleUntil reads the list.
     */
    private final List<Object> seen = new CopyOnWriteArrayList<>();
    private Activity activity;
    private JSONObject agenda;
    private MeetingConfig config;

    /**
     * EventBus calls this for each EventDeleteDocs posted while the test is registered; only the
     * item ID is kept.
     */
    @Subscribe
    public void on(EventDeleteDocs event) {
        seen.add(event.getItemId());
    }

    @Before
    public void open() throws Exception {
        Data.User me = rule.server.data.addUser("+8613900000007", "Ann", "pw", "token-ann");
        AppConfig.UserToken = me.token;
        AppConfig.UserID = String.valueOf(me.id);
        agenda = new JSONObject(AGENDA);
        // Requests for lesson 500 now reach this agenda object; config carries the same lesson ID
        // for the edit dialog.
        rule.server.dialogs.agendas.put(LESSON, agenda);
        config = new MeetingConfig();
        config.setLessionId(LESSON);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The rule has already given EventBus a fresh default instance; close() unregisters so
        // that later posts do not reach this test.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    private List<TopicDocument> topics() throws Exception {
        return new Gson().fromJson(agenda.getJSONArray("topicDocumentList").toString(), new TypeToken<List<TopicDocument>>() {
        }.getType());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void topicListShowsSpeakersAndDocumentsAndReportsTaps() throws Exception {
        List<Object> taps = new CopyOnWriteArrayList<>();
        // Each tap lands in taps in click order. The topic add button adds the title, a document
        // row adds its MeetingDocument, and a document's more button adds "more " plus the title.
        ConferenceTopicAdapter adapter = new ConferenceTopicAdapter(activity, taps::add, 0);
        adapter.setTopicAddListener((view, topic) -> taps.add(topic.getTopicTitle()));
        adapter.setSetShowListener((view, document) -> taps.add("more " + document.getTitle()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.addAllWithClear(topics());

        View first = row(list, 0);
        assertEquals("Opening", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        // Topic 2's empty title hides the title view.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tvTitle).getVisibility());
        RecyclerView speakers = first.findViewById(R.id.rvSpeaker);
        assertEquals("Ann Acme CEO", ((TextView) row(speakers, 0).findViewById(R.id.tvCompanyAndJobTitle)).getText().toString());
        RecyclerView documents = first.findViewById(R.id.rvDocument);
        assertEquals(2, documents.getAdapter().getItemCount());
        // The first document's tag is VISIBLE and the second's is INVISIBLE, which keeps its
        // space. The two documents differ in contentType, 0 and 1.
        assertEquals(View.VISIBLE, row(documents, 0).findViewById(R.id.tvAboutTag).getVisibility());
        assertEquals(View.INVISIBLE, row(documents, 1).findViewById(R.id.tvAboutTag).getVisibility());
        // A video whose URL has no extension gets "_Thumb.jpg" appended for its thumbnail.
        DraweeController thumb = ((SimpleDraweeView) row(row(list, 2).findViewById(R.id.rvDocument), 0).findViewById(R.id.ivImg)).getController();
        // The check compares against a controller built for the expected thumbnail URI, since the
        // view exposes only its controller.
        assertTrue(thumb.isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri("http://files/v_Thumb.jpg").build()));

        // Three taps in order: the topic's more button, the second document row, and the first
        // document's more button.
        first.findViewById(R.id.ivItemDocMore).performClick();
        row(documents, 1).performClick();
        row(documents, 0).findViewById(R.id.ivMore).performClick();
        assertEquals("Opening", taps.get(0));
        assertEquals("Clip", ((MeetingDocument) taps.get(1)).getTitle());
        assertEquals("more Plan", taps.get(2));

        // In a meeting the current session's row is highlighted and shows it playing.
        adapter.setCurrentSessionId(12);
        // With session 12 current, topic 2's row is highlighted; its colour is compared as an
        // exact ARGB int.
        View current = row(list, 1);
        assertEquals(0xFFFF706F, ((ColorDrawable) current.getBackground()).getColor());
        assertEquals(View.VISIBLE, current.findViewById(R.id.ivItemPlayIng).getVisibility());
        // Once a current session is set, the document more button on the first row is GONE,
        // although it was tapped earlier.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ivItemDocMore).getVisibility());
    }

    @Test
    public void morePopupRenamesTheDocumentAndRefusesAnEmptyName() throws Exception {
        MeetingDocument document = topics().get(0).getDocumentList().get(0);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        // Only onEdit does anything: it opens EditDialog for the chosen document, and that dialog
        // sends the rename.
        DocumentMorePopHelper.showDocumentMorePop(activity, document, anchor, new Dialog(activity), new OnDocumenSetSelectListener() {
            public void onEdit(MeetingDocument data) {
                new EditDialog(activity, config, data).show();
            }

            public void onDelete(MeetingDocument data) {
            }

            public void onSetAbout(MeetingDocument data) {
            }
        });
        // The more popup is found as the application's latest popup window; its edit entry calls
        // onEdit.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llSetEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // Confirming with the name still empty shows the title_can_not_empty toast and leaves the
        // dialog open.
        edit.findViewById(R.id.tvConfirm).performClick();
        assertEquals(activity.getString(R.string.title_can_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());

        // Base64 of this title has a '+', which must reach the server as a '+'.
        ((EditText) edit.findViewById(R.id.etName)).setText("Plan>>");
        edit.findViewById(R.id.tvConfirm).performClick();
        // Waits for the dialog to close on the server's reply before reading the title back from
        // the agenda.
        StandInServerRule.idleUntil(() -> !edit.isShowing());
        assertEquals("Plan>>", topicDocument(0, 0).getString("title"));
    }

    /**
     * Reads a document straight from the agenda JSON by topic and document index, so server edits
     * are seen.
     */
    private JSONObject topicDocument(int topic, int document) throws Exception {
        return agenda.getJSONArray("topicDocumentList").getJSONObject(topic).getJSONArray("documentList").getJSONObject(document);
    }

    @Test
    public void deleteAsksFirstThenRemovesTheDocument() throws Exception {
        DeleteDocumentHelper.deleteDocument(activity, topics().get(0).getDocumentList().get(0));
        // Nothing is deleted until the confirm dialog's yes button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The EventDeleteDocs post marks completion. After it, 101 is gone from the first topic's
        // list and 102 has moved to index 0.
        StandInServerRule.idleUntil(() -> !seen.isEmpty());
        assertEquals(101, seen.get(0));
        assertEquals(1, agenda.getJSONArray("topicDocumentList").getJSONObject(0).getJSONArray("documentList").length());
        assertEquals(102, topicDocument(0, 0).getInt("itemID"));
    }

    @Test
    public void finishingASessionMarksItDoneAndAnUnknownOneFails() throws Exception {
        // Session 11 starts with status 1; finishing it must set status 2 on the server.
        agenda.getJSONArray("sessionList").put(new JSONObject().put("sessionId", 11).put("status", 1));
        MeetingSessionService.finishSession(activity, String.valueOf(LESSON), "11");
        // Each call is awaited by its toast text: the first call for session 11, which exists, and
        // the second for 99, which is in no session list.
        StandInServerRule.idleUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, agenda.getJSONArray("sessionList").getJSONObject(0).getInt("status"));

        MeetingSessionService.finishSession(activity, String.valueOf(LESSON), "99");
        StandInServerRule.idleUntil(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
