/*
 * Checks that a message sent by one SocketService arrives at the other. Two socket services share
 * one server, each built after AppConfig.UserID is set. A join event puts both into meeting "m1".
 * SocketMessageManager then sends a video status message, and the test collects what arrives as
 * EventSocketMessage events through its own EventBus subscription. inMeeting reads the server's
 * membership under the lock on its messaging object, and stop() tears down the subscription and
 * every service.
 */
package com.belvator.techexcel.tool;

import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.EventSendJoinMeetingMessage;
import com.belvator.techexcel.bean.EventSocketMessage;
import com.belvator.techexcel.config.AppConfig;
import com.ub.service.activity.SocketService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/**
 * Two members' SocketServices on one stand-in server: what one sends through SocketMessageManager
 * reaches the other's EventSocketMessage handler.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingSocketTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Copy-on-write lists, because events and service work can arrive off the test thread while
     * the test reads them.
     */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final List<ServiceController<SocketService>> members = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onSocketMessage(EventSocketMessage event) {
        received.add(event.getMessage());
    }

    /**
     * Sets the static user id before building, so each service connects as that id.
     */
    private void member(String userId) {
        AppConfig.UserID = userId;
        members.add(Robolectric.buildService(SocketService.class).create().startCommand(0, 1));
    }

    private int inMeeting(String meetingId) {
        // Reads the membership under the messaging object's lock, the same object the server works
        // with; a meeting with no entry counts as 0.
        synchronized (rule.server.messaging) {
            Set<?> members = rule.server.messaging.meetings.get(meetingId);
            return members == null ? 0 : members.size();
        }
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        for (ServiceController<SocketService> member : members) {
            member.destroy();
        }
    }

    @Test
    public void videoStatusReachesTheOtherMember() throws Exception {
        EventBus.getDefault().register(this);
        // User "1" starts last, so AppConfig.UserID stays "1" and the manager sends as that user.
        member("2");
        member("1");
        EventSendJoinMeetingMessage join = new EventSendJoinMeetingMessage();
        join.setNewMeetingId("m1");
        EventBus.getDefault().post(join);
        StandInServerRule.idleUntil(() -> inMeeting("m1") == 2);

        SocketMessageManager.getManager(RuntimeEnvironment.getApplication()).sendMessage_docVideoPlayedStatus(2, 12, 7);
        // Both services deliver events to the same subscriber, so only the message whose action is
        // "SEND_MESSAGE" is picked out.
        StandInServerRule.idleUntil(() -> received.stream().anyMatch(m -> "SEND_MESSAGE".equals(m.optString("action"))));
        JSONObject message = received.stream().filter(m -> "SEND_MESSAGE".equals(m.optString("action"))).findFirst().get();
        assertEquals("1", message.getString("userId"));
        JSONObject data = message.getJSONObject("data");
        // actionType 33 is fixed by this send method. stat and time are the first two arguments, 2
        // and 12; the third argument, 7, is not checked.
        assertEquals(33, data.getInt("actionType"));
        assertEquals(2, data.getInt("stat"));
        assertEquals(12, data.getInt("time"));
    }
}
