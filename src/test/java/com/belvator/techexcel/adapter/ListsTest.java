/*
 * Checks the app's list adapters under Robolectric, each built the way its screen builds it and
 * fed JSON parsed with Gson. RecyclerView adapters go through row(), which makes a fresh list the
 * activity's content and lays it out at a fixed size so that rows bind. ListView adapters are
 * driven through getView directly. Callbacks are captured into lists, through Robolectric
 * delegating proxies or lambdas. The server rule's data shows what a request changed.
 */
package com.belvator.techexcel.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.Attendee;
import com.belvator.techexcel.bean.CompanyMemberBean;
import com.belvator.techexcel.bean.Contact;
import com.belvator.techexcel.bean.TeamMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.mvp.view.CompanyMemberListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ub.belvator.activity.Document;
import com.ub.techexcel.bean.SoundtrackBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The lists as their screens make them (same constructors and calls) and their actions.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private Activity activity;

    @Before
    public void open() {
        // Adapters compare rows against this static user ID, so each test starts with it set to 1;
        // a test may change it to see the rows as another viewer.
        AppConfig.UserID = "1";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Gson's fromJson reads the compact unquoted-key JSON used here. The Type supplies the element
     * class that the erased List cannot carry.
     */
    private static <T> List<T> parse(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Each call builds a new RecyclerView and replaces the content, so rows are bound again and
     * reflect static state changed since the last call, such as AppConfig.UserID. The 480 by 2000
     * pixel size fits the few rows used here; a position that did not fit would have no holder and
     * would throw a NullPointerException.
     */
    private View row(RecyclerView.Adapter<?> adapter, int position) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void companyMembersOfferMoreByTheViewersRole() {
        // Users 1, 2 and 3 have roles 7, 8 and 6. Viewed as user 1, the more button is hidden on
        // the viewer's own row and on the role 8 row. Only the role 6 row, Bob's, reports a tap.
        List<CompanyMemberBean.RetDataBean> members = parse("[{UserID:1,UserName:'Me',Role:7},{UserID:2,UserName:'Boss',Role:8},"
                + "{UserID:3,UserName:'Bob',Role:6}]", new TypeToken<List<CompanyMemberBean.RetDataBean>>() {
        }.getType());
        List<Object> asked = new CopyOnWriteArrayList<>();
        // The proxy forwards moreOptionsClick to this anonymous object, which records the member's
        // name.
        CompanyMemberListView view = ReflectionHelpers.createDelegatingProxy(CompanyMemberListView.class, new Object() {
            public void moreOptionsClick(CompanyMemberBean.RetDataBean bean) {
                asked.add(bean.getUserName());
            }
        });
        CompanyMemberAdapter adapter = new CompanyMemberAdapter(activity, members, view);
        assertEquals(View.GONE, row(adapter, 0).findViewById(R.id.item_iv_member_more).getVisibility());
        assertEquals(View.GONE, row(adapter, 1).findViewById(R.id.item_iv_member_more).getVisibility());
        row(adapter, 2).findViewById(R.id.item_iv_member_more).performClick();
        assertEquals(Collections.singletonList("Bob"), asked);

        // The owner may act on everyone else.
        AppConfig.UserID = "2";
        // Row 0, the former viewer's own row, now shows the button because the viewer is user 2.
        assertEquals(View.VISIBLE, row(adapter, 0).findViewById(R.id.item_iv_member_more).getVisibility());
    }

    @Test
    public void spaceMembersHideMoreOnTheOwnerAndLetAPlainMemberActOnlyOnThemself() {
        // Boss has MemberType 2 and the others have 0. With viewer user 1, only Me, the viewer's
        // own row, is expected to show more.
        List<TeamMember> members = parse("[{MemberID:'3',MemberName:'Cy',MemberType:0},{MemberID:'2',MemberName:'Boss',MemberType:2},"
                + "{MemberID:'1',MemberName:'Me',MemberType:0}]", new TypeToken<List<TeamMember>>() {
        }.getType());
        SpaceMembersAdapter adapter = new SpaceMembersAdapter(activity, 0);
        List<String> asked = new ArrayList<>();
        adapter.setMoreOptionsClickListener(member -> asked.add(member.getMemberName()));
        adapter.setDatas(members);
        for (TeamMember member : members) {
            assertEquals(member.getMemberName(), "Me".equals(member.getMemberName()), member.isShowMore());
        }
        // Looks up Me's position by name rather than fixing it at 2, so reordering the JSON keeps
        // the test valid.
        row(adapter, members.indexOf(members.stream().filter(m -> "Me".equals(m.getMemberName())).findFirst().get()))
                .findViewById(R.id.moreOpation).performClick();
        assertEquals(Collections.singletonList("Me"), asked);
    }

    @Test
    public void attendeesShowSixCellsWithACountThatOpensTheList() {
        // Eight attendees go into the adapter. getItemCount reports 6, and cell 5 shows the full
        // count 8 followed by the person string.
        List<Attendee> attendees = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            attendees.add(new Gson().fromJson("{MemberID:'" + i + "',MemberName:'P" + i + "'}", Attendee.class));
        }
        AttendeeAdapter adapter = new AttendeeAdapter(activity, attendees, 1);
        List<String> calls = new ArrayList<>();
        adapter.setOnItemListener(ReflectionHelpers.createDelegatingProxy(AttendeeAdapter.OnItemListener.class, new Object() {
            public void onItem() {
                calls.add("all");
            }

            public void showdelete(Attendee attendee) {
                calls.add("show " + attendee.getMemberName());
            }
        }));
        assertEquals(6, adapter.getItemCount());
        View tile = row(adapter, 5);
        assertEquals("8" + activity.getString(R.string.person), ((TextView) tile.findViewById(R.id.name)).getText().toString());
        // The count tile reports onItem, and a person cell reports showdelete with that attendee,
        // so calls reads "all" then "show P0".
        tile.performClick();
        row(adapter, 0).performClick();
        assertEquals(java.util.Arrays.asList("all", "show P0"), calls);
    }

    @Test
    public void aPreselectedContactIsUntickedFromAnotherCopyOfTheList() {
        Type type = new TypeToken<List<Contact>>() {
        }.getType();
        String json = "[{ContactID:'c1',ContactName:'Ann'},{ContactID:'c2',ContactName:'Bob'}]";
        List<Contact> shown = parse(json, type);
        CompanyContactAdapter adapter = new CompanyContactAdapter(activity, shown);
        // setSelPosition toggles the selection. These two calls select Ann and Bob; a third call
        // with a separate Ann object matched by ContactID deselects her, leaving only c2.
        adapter.setSelPosition(shown.get(0));
        adapter.setSelPosition(shown.get(1));
        // The screen's search list is parsed apart, so its contacts are other objects.
        List<Contact> searched = parse(json, type);
        adapter.setSelPosition(searched.get(0));
        assertEquals(1, adapter.getSeContacts().size());
        assertEquals("c2", adapter.getSeContacts().get(0).getContactID());
    }

    @Test
    public void aRecycledDocumentRowShowsNoOwnerForADocumentWithoutOne() {
        // The second document has no CreatedByName, so its owner is null after parsing.
        List<Document> documents = parse("[{ItemID:'1',Title:'Deck',FileName:'deck.pdf',CreatedDate:'0',CreatedByName:'Ann'},"
                + "{ItemID:'2',Title:'Plan',FileName:'plan.pdf',CreatedDate:'0'}]", new TypeToken<List<Document>>() {
        }.getType());
        HomeDocumentsAdapter adapter = new HomeDocumentsAdapter(activity, documents);
        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.txt_document_owner)).getText().toString());
        // Passing the first row back as convertView reuses it; the owner text must be cleared
        // rather than left as Ann.
        assertEquals("", ((TextView) adapter.getView(1, row, parent).findViewById(R.id.txt_document_owner)).getText().toString());
    }

    @Test
    public void aSoundtrackIsDeletedFromItsMenu() throws Exception {
        // The server holds soundtracks 77 and 78 for document 40; deleting 77 through the menu
        // must leave 78 in place.
        rule.server.data.soundtracks.put(40, new HashSet<>(java.util.Arrays.asList(77, 78)));
        Document document = new Gson().fromJson("{ItemID:'40',Title:'Deck',FileName:'deck.pdf',CreatedDate:'0',CurrentVersion:3,"
                + "SyncCount:1,SoundSync:[{SoundtrackID:77,Title:'Intro',UserName:'Ann',CreatedDate:'0',Duration:'01:00'}]}", Document.class);
        // The sync list is expanded before the row is built; the test then reads the row's nested
        // soundtrack ListView.
        document.setSyncExpanded(true);
        List<String> refreshed = new CopyOnWriteArrayList<>();
        HomeDocumentsAdapter adapter = new HomeDocumentsAdapter(activity, new ArrayList<>(Collections.singletonList(document)));
        // deleteRefresh is the signal the test waits on; open and dismiss are empty so that the
        // proxy has targets for them.
        adapter.setOnItemLectureListener(ReflectionHelpers.createDelegatingProxy(HomeDocumentsAdapter.OnItemLectureListener.class, new Object() {
            public void deleteRefresh() {
                refreshed.add("refresh");
            }

            public void open() {
            }

            public void dismiss() {
            }
        }));
        View row = adapter.getView(0, null, new FrameLayout(activity));
        // CurrentVersion 3 is shown as V3.
        assertEquals("V3", ((TextView) row.findViewById(R.id.version)).getText().toString());
        ListView tracks = row.findViewById(R.id.listview);
        // Builds the first soundtrack row from the nested adapter, opens its menu dialog and
        // presses delete, which sends the request to the server.
        tracks.getAdapter().getView(0, null, tracks).findViewById(R.id.morepopup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // The reply arrives from another thread; idleUntil pumps the main looper until
        // deleteRefresh has run, or fails after 10 seconds.
        StandInServerRule.idleUntil(() -> !refreshed.isEmpty());
        assertFalse(rule.server.data.soundtracks.get(40).contains(77));
        assertTrue(rule.server.data.soundtracks.get(40).contains(78));
    }
}
