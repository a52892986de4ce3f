/*
 * Searches the sync rooms of team 77 by name and checks which screen opens for the room found.
 * room() puts rooms straight into the server's data. open() clears the search box, types the text,
 * waits for the single match, lays the list out and clicks it, then returns the intent that was
 * started. The room's topicType picks the target: 7 opens SyncBookActivity with a meeting id made
 * from the room id and the user id, and 1 opens DocAndMeetingActivity with the room id as
 * lession_id.
 */
package com.belvator.techexcel.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.search.ui.SearchSyncRoomActivity;
import com.belvator.techexcel.ui.DocAndMeetingActivity;
import com.ub.service.activity.SyncBookActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching a team's sync rooms and opening the one found: a sync book or the sync-room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSyncRoomTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Creates a room in Ann's company and team 77, the team the search screen is opened with, and
     * registers it under a new id.
     */
    private Data.SyncRoom room(SignedIn me, String name, int topicType) {
        Data.SyncRoom room = new Data.SyncRoom();
        room.id = rule.server.data.nextId();
        room.companyId = me.company.id;
        room.teamId = 77;
        room.name = name;
        room.topicType = topicType;
        rule.server.data.syncRooms.put(room.id, room);
        return room;
    }

    private Intent open(SearchSyncRoomActivity activity, String text) throws Exception {
        RecyclerView found = activity.findViewById(R.id.syncroomrecycler);
        ((EditText) activity.findViewById(R.id.et_search)).setText("");
        // An empty search shows no rooms, so each call starts from an empty list, and the wait
        // below cannot be met by the previous result.
        assertEquals(0, found.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        // "Alpha" and "Beta" each match exactly one room.
        StandInServerRule.idleUntil(() -> found.getAdapter().getItemCount() == 1);
        found.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Layout creates the row view that is clicked next.
        found.layout(0, 0, 480, 800);
        found.getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void foundRoomsOpenByTheirTopicType() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        Data.SyncRoom book = room(me, "Alpha book", 7);
        Data.SyncRoom plain = room(me, "Beta room", 1);
        SearchSyncRoomActivity activity = Robolectric.buildActivity(SearchSyncRoomActivity.class,
                new Intent().putExtra("teamId", 77)).setup().get();

        Intent next = open(activity, "Alpha");
        assertEquals(SyncBookActivity.class.getName(), next.getComponent().getClassName());
        // The sync book's meeting id is the room id, a comma, then Ann's id: room 12 and user 3
        // give "12,3".
        assertEquals(book.id + "," + me.user.id, next.getStringExtra("meetingId"));

        next = open(activity, "Beta");
        assertEquals(DocAndMeetingActivity.class.getName(), next.getComponent().getClassName());
        // A plain room passes its id as lession_id.
        assertEquals(plain.id, next.getIntExtra("lession_id", 0));
    }
}
