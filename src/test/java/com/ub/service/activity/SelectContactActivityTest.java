/*
 * Tests that open the contact picker from the chat list and without any extra, then follow a
 * confirm through to the chat it starts. Setup signs in Ann and puts her id and name in AppConfig
 * before connecting the messaging client, so chats and group notices come from her. The group test
 * also connects a websocket as Bo to the server's messaging endpoint and records what he receives.
 * Rows are read only after names() has laid the list out, and pick() uses child indexes from that
 * layout.
 */
package com.ub.service.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.frgment.ChatListFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contact picker and its presenter, opened from the chat list
 * for the user's friends or without the extra for the school's contacts: pinyin-sorted, searched,
 * one pick opens a private chat, several create a chat group on the server and open its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactActivityTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private SignedIn ann;

    @Before
    public void signIn() {
        ann = new SignedIn(rule.server, "Ann");
        // These are static fields, so every test in the class sets them again for its own user.
        AppConfig.RongUserID = String.valueOf(ann.user.id);
        AppConfig.Name = "Ann";
        RongIMClient.connect(AppConfig.RongUserID, null);
    }

    /** The rows as laid out now. */
    private static List<String> names(RecyclerView list) {
        // The 2000-pixel height lets these short lists lay out every row, and the layout is redone
        // on each call so a filtered list is read as it stands now.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_contact_name)).getText().toString());
        }
        return names;
    }

    /**
     * The position is a child index, so it holds only while the last layout from names() still
     * matches the adapter.
     */
    private static void pick(RecyclerView list, int position) {
        list.getChildAt(position).findViewById(R.id.rly_item_contact_info).performClick();
    }

    @Test
    public void chatListOpensTheFriendsWhoseOnePickOpensAPrivateChat() throws Exception {
        // A name in Chinese characters, a Latin name and one starting with a digit test the pinyin
        // order; they are added as friends in an order different from the expected one.
        Data.User zoe = rule.server.data.addUser("+8613900000021", "Zoe", "pw", null);
        Data.User anna = rule.server.data.addUser("+8613900000022", "\u5b89\u5a1c", "pw", null);
        Data.User bot = rule.server.data.addUser("+8613900000023", "3d", "pw", null);
        ann.user.friends.add(zoe.id);
        ann.user.friends.add(bot.id);
        ann.user.friends.add(anna.id);

        // The fragment is hosted in a plain FragmentActivity; its chat button must start the
        // picker with ISDIALOGUE set to true.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();
        host.findViewById(R.id.tv_chat).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectContactActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(SelectContactActivity.ISDIALOGUE, false));

        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, opened).setup().get();
        final RecyclerView list = picker.findViewById(R.id.rv_select_contact);
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Pinyin first letters: An-na (A), Zoe (Z), then "3d" under "#".
        assertEquals("[\u5b89\u5a1c, Zoe, 3d]", names(list).toString());

        ((EditText) picker.findViewById(R.id.et_search)).setText("o");
        assertEquals("[Zoe]", names(list).toString());
        pick(list, 0);
        // A single pick opens a private chat with Zoe's id and name, and the picker finishes.
        picker.findViewById(R.id.btn_select_contact_ok).performClick();

        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("PRIVATE", chat.getStringExtra("conversationType"));
        assertEquals(String.valueOf(zoe.id), chat.getStringExtra("targetId"));
        assertEquals("Zoe", chat.getStringExtra("title"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void schoolContactsNeedAPickAndSeveralMakeAGroupChat() throws Exception {
        // Cy is created before Bo, yet the list shows Bo before Cy, so the order comes from
        // sorting and not from creation.
        Data.User cy = ann.member(rule.server, "+8613900000032", "Cy");
        Data.User bo = ann.member(rule.server, "+8613900000031", "Bo");
        // Bo is in the chat but has never written to the group.
        final List<String> toBo = new CopyOnWriteArrayList<>();
        // The server's address has its http scheme turned into ws, and the UserID header makes the
        // socket Bo's.
        WebSocket boSocket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(rule.server.address().replaceFirst("^http", "ws") + "/rong/websocket")
                .header("UserID", String.valueOf(bo.id)).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                toBo.add("open");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                toBo.add(text);
            }
        });
        // Waits until the socket has opened, so Bo is connected before the group is created.
        StandInServerRule.idleUntil(() -> !toBo.isEmpty());

        // Without the extra, the picker lists the school's contacts, including Ann herself.
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class).setup().get();
        final RecyclerView list = picker.findViewById(R.id.rv_select_contact);
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("[Ann, Bo, Cy]", names(list).toString());

        // Confirming with nothing picked shows a toast asking for members first.
        picker.findViewById(R.id.btn_select_contact_ok).performClick();
        assertEquals(picker.getString(R.string.please_select_members_first), ShadowToast.getTextOfLatestToast());

        // Rows 1 and 2 are Bo and Cy.
        pick(list, 1);
        pick(list, 2);
        picker.findViewById(R.id.btn_select_contact_ok).performClick();
        // The group is created on the server before the chat starts, so the wait ends once a start
        // is recorded.
        StandInServerRule.idleUntil(() -> shadowOf(picker).peekNextStartedActivity() != null);

        // The only group stored; its members are saved as a comma-separated id string.
        int groupId = rule.server.data.chatGroups.keySet().iterator().next();
        // The group's members: the user first, then the picks.
        assertEquals(ann.user.id + "," + bo.id + "," + cy.id, rule.server.data.chatGroups.get(groupId));
        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals("GROUP", chat.getStringExtra("conversationType"));
        assertEquals(String.valueOf(groupId), chat.getStringExtra("targetId"));
        // Creating a group also sets the shared dialogue-update flag.
        assertTrue(AppConfig.isUpdateDialogue);
        assertTrue(picker.isFinishing());
        StandInServerRule.idleUntil(() -> {
            // The history is read under the messaging object's lock, since server threads write to
            // it.
            synchronized (rule.server.messaging) {
                return rule.server.messaging.history.containsKey("GROUP:" + groupId);
            }
        });
        synchronized (rule.server.messaging) {
            JSONObject created = rule.server.messaging.history.get("GROUP:" + groupId).get(0);
            assertEquals("app:GroupMsg", created.getString("objectName"));
            assertTrue(created.getString("content").contains("Ann created the group"));
        }
        // The notice must reach Bo's socket even though he never wrote to the group.
        StandInServerRule.idleUntil(() -> toBo.toString().contains("Ann created the group"));
        // 1000 is the WebSocket code for a normal close.
        boSocket.close(1000, null);
    }
}
