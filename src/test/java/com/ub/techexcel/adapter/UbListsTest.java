/*
 * Runs five com.ub list pieces under Robolectric: the conference camera adapter's ordering and
 * display modes, the lock history screen filled from the rule's server, the region adapter's click
 * callback, PhoneUtil reading a registered contacts provider, and the meeting file adapter's rows,
 * click gating and kept selection. Most tests build a bare Activity and pass an adapter to
 * shown(), which attaches and lays out a RecyclerView so bound rows exist, then read text and
 * visibility from those rows. The nested Contacts provider is also registered by
 * InviteContactMeetingTest, so its two rows are phone-book data shared between both classes.
 */
package com.ub.techexcel.adapter;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.ui.HistoryLockActivity;
import com.belvator.techexcel.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ub.techexcel.bean.Region;
import com.ub.techexcel.tools.PhoneUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The com.ub lists: camera tiles, the lock history screen, service regions, the phone book, the
 * meeting agenda's documents.
 */
@RunWith(RobolectricTestRunner.class)
public class UbListsTest {

    /**
     * Supplies the server whose data the lock history test seeds with a document.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Puts the adapter in a fresh vertical RecyclerView as the host's whole content and forces one
     * measure and layout pass at 400 by 2000 pixels, so rows are created and bound; without the
     * layout getChildCount() stays 0 and getChildAt returns null. The 2000-pixel height is what
     * lets every row of these short lists be on screen at once.
     */
    private static RecyclerView shown(Activity host, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // A measure spec of 0 means UNSPECIFIED with size 0; the explicit layout below sets the
        // real bounds.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        return list;
    }

    @Test
    public void cameraTilesPutThePresenterFirstAndShowOneSpeakerOrAll() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<MeetingMember> members = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            MeetingMember member = new MeetingMember();
            member.setUserId(id);
            member.setUserName("m" + id);
            // Speaking positions run 3, 2, 1 for ids 1 to 3, and only member 2 is presenter with
            // camera status 2. Sorting by position gives 3, 2, 1; pulling the presenter to the
            // front gives the expected 2, 3, 1.
            member.setSpeakingPosition(4 - id);
            member.setPresenter(id == 2 ? 1 : 0);
            member.setCameraStatus(id == 2 ? 2 : 0);
            members.add(member);
        }
        ConferenceCameraAdapter tiles = new ConferenceCameraAdapter(host);
        tiles.setMeetingConfig(new MeetingConfig());
        tiles.refreshConferenceMember(members);
        RecyclerView list = shown(host, tiles);
        // All three members get a row, because the list is tall enough to hold them all.
        assertEquals(3, list.getChildCount());
        // The presenter first, then by speaking position.
        assertEquals(Arrays.asList(2, 3, 1), Arrays.asList(tiles.getItem(0).getUserId(), tiles.getItem(1).getUserId(), tiles.getItem(2).getUserId()));
        // Camera off: the name stands in the middle of the tile.
        assertEquals("m3", ((TextView) list.getChildAt(1).findViewById(R.id.centername)).getText().toString());

        // Switches to active-speaker mode on the item at index 2, which is member 1 after the
        // sort, then calls refreshSize(3).
        tiles.changeDisplayType(ConferenceCameraAdapter.TYPE_ACTIVIE_SPEAKER, tiles.getItem(2));
        tiles.refreshSize(3);
        // The display change only reaches the rows after another measure and layout pass; without
        // it the old three rows would still be read.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        assertEquals(1, list.getChildCount());
        // In this mode the list holds a single row of view type 3, bound to the chosen speaker, so
        // its name view shows m1.
        assertEquals(3, tiles.getItemViewType(0));
        assertEquals("m1", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void lockHistoryScreenListsTheDocumentsActions() throws Exception {
        // Document 31 gets one history entry with action type 2, a note and a user; the row is
        // expected to show that user, the lock text for type 2 and the note.
        Data.Document document = new Data.Document();
        document.itemId = 31;
        document.history.add(new JSONObject().put("actionType", 2).put("actionNote", "editing")
                .put("actionTime", "1600000000000").put("userBean", new JSONObject().put("name", "Ann")));
        rule.server.data.documents.put(31, document);
        // The screen receives the item id as a String extra, not an int.
        HistoryLockActivity screen = Robolectric.buildActivity(HistoryLockActivity.class,
                new Intent().putExtra("itemId", "31")).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The adapter is not yet set when setup() returns, so the test waits for it before laying
        // out the list.
        StandInServerRule.idleUntil(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.username)).getText().toString());
        assertEquals("Lock the document", ((TextView) list.getChildAt(0).findViewById(R.id.lockstatus)).getText().toString());
        assertEquals("editing", ((TextView) list.getChildAt(0).findViewById(R.id.note)).getText().toString());
    }

    @Test
    public void tappedRegionGoesToTheListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each region is parsed from JSON that holds only its name.
        List<Region> regions = Arrays.asList(new Gson().fromJson("{\"regionName\":\"East\"}", Region.class),
                new Gson().fromJson("{\"regionName\":\"West\"}", Region.class));
        final List<String> picked = new ArrayList<>();
        WorkingServiceAdapter adapter = new WorkingServiceAdapter(host, regions);
        adapter.setOnItemClickListener3(region -> picked.add(region.getRegionName()));
        RecyclerView list = shown(host, adapter);
        // Clicking the headll view of the second row hands that row's region to the listener, so
        // only West is recorded.
        list.getChildAt(1).findViewById(R.id.headll).performClick();
        assertEquals(Arrays.asList("West"), picked);
    }

    /** The device's phone book: one row per number. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with the same two rows, in the order of the requested columns: when
         * the first projected column is PhoneUtil.NUM, the number comes first, otherwise the name.
         * Selection, arguments and sort order are ignored, so a filtered query still returns both
         * rows.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : new String[][]{{"Bob", "13800000001"}, {"Eve", "13800000002"}}) {
                cursor.addRow(PhoneUtil.NUM.equals(projection[0]) ? new Object[]{row[1], row[0]} : new Object[]{row[0], row[1]});
            }
            return cursor;
        }

        /**
         * Only query is used by these tests; the write methods change nothing and report null or
         * 0.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneBookRowsBecomeContacts() {
        // Registers Contacts under the contacts authority, so content-resolver queries PhoneUtil
        // sends to that authority are answered by the provider above.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<FriendContact> contacts = new PhoneUtil(host).getPhone();
        // Both provider rows become contacts in provider order, so index 1 is the second row.
        assertEquals(2, contacts.size());
        assertEquals("Eve", contacts.get(1).getUserName());
        assertEquals("13800000002", contacts.get(1).getPhone());
    }

    @Test
    public void agendaDocumentsOpenOnlyForTheirSpeakerAndKeepTheSelection() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // User 5 matches the speakerId of the first document but not the second (6), and that
        // decides which row opens on click.
        AppConfig.UserID = "5";
        // The first entry, category 2 with a user name, becomes a name row; the two category-1
        // entries are documents, and only the second carries contentType 1 and a sync count of 3.
        // Gson's lenient reader accepts the unquoted keys and single quotes.
        String json = "[{catogaryType:2,userName:'Ann'},{itemID:1,catogaryType:1,title:'Mine',speakerId:'5'},"
                + "{itemID:2,catogaryType:1,title:'Talk',speakerId:'6',contentType:1,syncCount:3}]";
        List<MeetingDocument> documents = new Gson().fromJson(json, new TypeToken<List<MeetingDocument>>() {}.getType());
        ConferenceFileAdapter adapter = new ConferenceFileAdapter(host, documents, new MeetingConfig(), false);
        final List<String> opened = new ArrayList<>();
        adapter.setOnDocumentClickListener(document -> opened.add(document.getTitle()));
        // The temp document is appended after the parsed ones; refreshTempDoc then sets its
        // progress to 40 and its label, so row 3 shows the progress bar and the text.
        adapter.addTempDocument(new Gson().fromJson("{catogaryType:1,title:'new.pdf',temp:true}", MeetingDocument.class));
        adapter.refreshTempDoc(40, "uploading");
        RecyclerView list = shown(host, adapter);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Row 2, the document with contentType 1, shows the speaking label and its sync count 3.
        assertEquals("Speaking", ((TextView) list.getChildAt(2).findViewById(R.id.txt_doc_type)).getText().toString());
        assertEquals("3", ((TextView) list.getChildAt(2).findViewById(R.id.tv_item_yin_xiang_count)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.rpb_update).getVisibility());
        assertEquals("uploading", ((TextView) list.getChildAt(3).findViewById(R.id.studentname)).getText().toString());

        // In a running meeting another speaker's document is not mine to open.
        list.getChildAt(2).performClick();
        // Row 2 belongs to speaker 6, not the current user 5, so the click only raises the
        // not-host toast and never reaches the listener.
        assertEquals(host.getString(R.string.you_are_not_the_host_and_cannot_operate), ShadowToast.getTextOfLatestToast());
        // Row 1's speaker is the current user, so its click reaches the listener; it also becomes
        // the selected row checked below.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Mine"), opened);
        // Removing the temp row and refreshing with a freshly parsed copy of the same list leaves
        // three items. Row 1 stays selected and row 2 stays unselected, although every document
        // object is new.
        adapter.removeTempDoc();
        adapter.refreshFiles(new Gson().fromJson(json, new TypeToken<List<MeetingDocument>>() {}.getType()));
        // Shown again so the rows are bound from the refreshed data before their selection is
        // read.
        list = shown(host, adapter);
        assertEquals(3, adapter.getItemCount());
        assertTrue(list.getChildAt(1).findViewById(R.id.headll).isSelected());
        assertFalse(list.getChildAt(2).findViewById(R.id.headll).isSelected());
    }
}
