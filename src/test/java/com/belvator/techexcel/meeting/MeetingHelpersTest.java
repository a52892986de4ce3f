/*
 * Calls three helpers as the conference screen does and checks their output:
 * SendMessageHandleHelper builds an H5 page URL for socket message 34, WebViewConfigHelper sets up
 * a WebView, and MeetingViewDefaultView renders a lesson. The first test depends on static state:
 * AppConfig.UserToken and ConferenceMeetingActivity.meetingConfig are set before the helper is
 * called, because it takes the token, lesson, company and title from there. The URLs come back
 * through a callback after work the test must wait for. The test therefore collects them in a
 * copy-on-write list and waits with idleUntil.
 */
package com.belvator.techexcel.meeting;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.meeting.helper.SendMessageHandleHelper;
import com.belvator.techexcel.meeting.helper.WebViewConfigHelper;
import com.belvator.techexcel.meetingview.MeetingViewDefaultView;
import com.belvator.techexcel.meetingview.bean.LessonItemRetDataBean;
import com.belvator.techexcel.ui.ConferenceMeetingActivity;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The conference screen's helpers as it calls them: the H5 page of socket message 34, the web view
 * set-up, the meeting info view.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingHelpersTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void message34GivesTheH5PageWithAFreshTokenAndNothingForAnUnknownPage() throws Exception {
        // Ann gets a known token so the helper's request is made as her.
        Data.User me = rule.server.data.addUser("+8613900000021", "Ann", "pw", "token-ann");
        // The helper uses this static token for its request.
        AppConfig.UserToken = me.token;
        MeetingConfig config = new MeetingConfig();
        config.setLessionId(31);
        config.setCompanyId(4);
        config.setName("R&D Weekly");
        // The helper reads the meeting from this static field, not from its arguments.
        ConferenceMeetingActivity.meetingConfig = config;
        List<String> urls = new CopyOnWriteArrayList<>();
        // pageType 3 yields a page and pageType 9 yields an empty string; the callbacks may come
        // back in either order, hence the check of which one is empty.
        SendMessageHandleHelper.handleSendMessageActionType34(new JSONObject("{pageType:3}"), urls::add);
        SendMessageHandleHelper.handleSendMessageActionType34(new JSONObject("{pageType:9}"), urls::add);
        StandInServerRule.idleUntil(() -> urls.size() == 2);
        String page = urls.get(0).isEmpty() ? urls.get(1) : urls.get(0);
        // The title is URL-encoded: "R&D Weekly" becomes "R%26D%20Weekly", and parsing the query
        // gives the original back.
        String prefix = "https://conference.example/h5/conferencehtml?pageType=3&lesssonId=31&companyId=4&title=R%26D%20Weekly&token=";
        assertEquals("R&D Weekly", Uri.parse(page).getQueryParameter("title"));
        assertTrue(page.startsWith(prefix));
        // The token after the prefix is new: the server has recorded it as a replication token for
        // Ann's id.
        assertEquals(me.id, (int) rule.server.shares.replicationTokens.get(page.substring(prefix.length())));
        // The unknown page type is answered with an empty string, not skipped.
        assertTrue(urls.contains(""));
    }

    @Test
    public void webViewGetsScriptStorageAndFixedTextSize() {
        WebView web = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
        WebViewConfigHelper.config(web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        // 100 is the default text zoom percentage, so the helper keeps text at its normal size.
        assertEquals(100, web.getSettings().getTextZoom());
    }

    @Test
    public void meetingViewShowsTheTimeAndSplitsOrganizersFromAttendees() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar start = Calendar.getInstance();
        // Only the date, hour and minute are fixed; the rest of the current time stays, and the
        // view shows none of it.
        start.set(2024, Calendar.MARCH, 5, 14, 5);
        // Both planned dates are epoch milliseconds in strings; Ann has Role 2 and Bob and Cy have
        // Role 0, and the view puts them in separate lists.
        LessonItemRetDataBean lesson = new Gson().fromJson("{Title:'Weekly',PlanedStartDate:'" + start.getTimeInMillis()
                + "',PlanedEndDate:'" + start.getTimeInMillis() + "',MemberInfoList:[{MemberID:1,Role:2,MemberName:'Ann'},"
                + "{MemberID:2,Role:0,MemberName:'Bob'},{MemberID:3,Role:0,MemberName:'Cy'}]}", LessonItemRetDataBean.class);
        MeetingViewDefaultView view = new MeetingViewDefaultView(activity);
        activity.setContentView(view);
        view.setData(lesson, Configuration.ORIENTATION_PORTRAIT);

        assertEquals("Weekly", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2024-03-05", ((TextView) view.findViewById(R.id.tvDay)).getText().toString());
        // 14:05 is shown in 12-hour form with the Chinese afternoon marker.
        assertEquals("下午2:05", ((TextView) view.findViewById(R.id.tvTime)).getText().toString());
        RecyclerView hosts = view.findViewById(R.id.rVHost);
        RecyclerView attendees = view.findViewById(R.id.rvAttendee);
        assertEquals(1, hosts.getAdapter().getItemCount());
        assertEquals(2, attendees.getAdapter().getItemCount());
        // Measuring and laying out makes the adapter create view holders; before that,
        // findViewHolderForAdapterPosition returns none.
        hosts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        hosts.layout(0, 0, 480, 800);
        View host = hosts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann", ((TextView) host.findViewById(R.id.tvName)).getText().toString());
        // Ann's Role 2 is shown as Organizer.
        assertEquals("Organizer", ((TextView) host.findViewById(R.id.tvRole)).getText().toString());
    }
}
