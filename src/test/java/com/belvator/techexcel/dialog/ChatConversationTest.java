/*
 * Drives the private chat screen under Robolectric against the server held by StandInServerRule.
 * Setup signs in Ann, adds Bo, connects the RongIM client as Ann, opens a websocket as Bo, and
 * starts the chat activity from a bare host activity. Tests then push messages over Bo's socket or
 * click extension buttons. They check both the drawn views and the server's stored message
 * history, polling with idleUntil because replies come back asynchronously. Both tests close Bo's
 * socket as their last step.
 */
package com.belvator.techexcel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.config.AppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What App registers for the chat, on the private chat with Bo that RongIM opens: the
 * HelloFriend cards drawn by HelloFriendMessageItemProvider, whose click greets back, and the
 * extension's SendFilePlugin, whose click opens the send-file dialog for this chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatConversationTest {

    /**
     * Supplies rule.server, whose data and messaging state the setup fills and the assertions
     * read.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Signed-in user whose chat screen is under test; its id also becomes the RongIM user id.
     */
    private SignedIn ann;
    private Data.User bo;
    /**
     * Socket connected as Bo, used to send messages into Ann's chat from the other side.
     */
    private WebSocket boSocket;
    private ConversationActivity chat;

    @Before
    public void openChatWithBo() throws Exception {
        ann = new SignedIn(rule.server, "Ann");
        bo = ann.member(rule.server, "+8613900000041", "Bo");
        // The same string is then passed to connect, so the client and AppConfig agree on who is
        // signed in.
        AppConfig.RongUserID = String.valueOf(ann.user.id);
        // One-element array so the anonymous callback can set a flag that the idleUntil lambda can
        // still read, since captured locals must be effectively final.
        final boolean[] connected = {false};
        RongIMClient.connect(AppConfig.RongUserID, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connected[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // The connect callback must have fired before the socket and chat are opened.
        StandInServerRule.idleUntil(() -> connected[0]);
        boSocket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(rule.server.address().replaceFirst("^http", "ws") + "/rong/websocket")
                .header("UserID", String.valueOf(bo.id)).build(), new WebSocketListener() {
        });

        // startPrivateChat needs an Activity to launch from. The shadow records the Intent instead
        // of starting anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(host, String.valueOf(bo.id), "Bo");
        Intent opened = shadowOf(host).getNextStartedActivity();
        // Builds the recorded Intent into a real ConversationActivity, so the chat's extras reach
        // it.
        chat = Robolectric.buildActivity(ConversationActivity.class, opened).setup().get();
    }

    /** The messages of the private chat of a and b on the server, oldest first. */
    private List<JSONObject> history(int a, int b) {
        // Orders the two ids as strings, so history(a, b) and history(b, a) read the same key; ids
        // 12 and 3 give "PRIVATE:12,3" because "12" sorts before "3". Returns null until the pair
        // has any message, which callers check.
        String x = String.valueOf(a), y = String.valueOf(b);
        // Reads the map while holding messaging's monitor, as inMeeting does elsewhere.
        synchronized (rule.server.messaging) {
            return rule.server.messaging.history.get("PRIVATE:" + (x.compareTo(y) < 0 ? x + "," + y : y + "," + x));
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null.
     * contentEquals compares the characters of any CharSequence, including styled text.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void helloFriendCardsShowTheirPromptAndTheirClickSaysHi() throws Exception {
        // A third member, so Ann's own card has someone other than Bo to greet.
        Data.User cy = ann.member(rule.server, "+8613900000042", "Cy");
        // A card about Bo, and one about Ann herself that names Cy as the one to greet.
        for (JSONObject card : new JSONObject[]{
                new JSONObject().put("rongCloudId", String.valueOf(bo.id)).put("userName", "Bo").put("messageContent", ""),
                new JSONObject().put("rongCloudId", String.valueOf(ann.user.id)).put("userName", "Ann")
                        .put("messageContent", String.valueOf(cy.id))}) {
            // Each card goes out from Bo's socket as a private message to Ann under the custom
            // object name. The card JSON, turned into a string, is the message content.
            boSocket.send(new JSONObject().put("op", "send").put("message", new JSONObject().put("type", "PRIVATE")
                    .put("targetId", String.valueOf(ann.user.id)).put("objectName", "app:HelloFriendMsg")
                    .put("content", card.toString())).toString());
        }
        // Locates the list by position: the TextView showing "Bo" has a parent whose child at
        // index 1 is the message list. Moving either view in the layout breaks this lookup.
        final ListView list = (ListView) ((ViewGroup) withText(chat.getWindow().getDecorView(), "Bo").getParent()).getChildAt(1);
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 2);
        // A ListView creates row views only after measure and layout, so without these two calls
        // getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Child 1 of each row is taken as the card view that the provider drew.
        final View aboutBo = ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        final View aboutAnn = ((ViewGroup) list.getChildAt(1)).getChildAt(1);

        // Bo's card has empty messageContent, and the assertions show img_message hidden for it.
        assertEquals("Bo\u60f3\u8981\u8ddf\u4f60\u804a\u5929", ((TextView) aboutBo.findViewById(R.id.txt_prompt_hello)).getText().toString());
        assertEquals("\u5f00\u59cb\u804a\u5929", ((TextView) aboutBo.findViewById(R.id.calltv)).getText().toString());
        assertEquals(View.GONE, aboutBo.findViewById(R.id.img_message).getVisibility());
        // Own card: Cy's name is asked of the server.
        StandInServerRule.idleUntil(() -> "\u548cCy\u6253\u4e2a\u62db\u547c".contentEquals(
                ((TextView) aboutAnn.findViewById(R.id.txt_prompt_hello)).getText()));
        // Ann's own card names Cy and shows a different button text, and img_message is visible.
        assertEquals("\u6253\u4e2a\u62db\u547c", ((TextView) aboutAnn.findViewById(R.id.calltv)).getText().toString());
        assertEquals(View.VISIBLE, aboutAnn.findViewById(R.id.img_message).getVisibility());

        // The click on Bo's card hides its button straight away, while the greeting from Ann's
        // card goes to Cy.
        aboutBo.performClick();
        aboutAnn.performClick();
        assertEquals(View.GONE, aboutBo.findViewById(R.id.calltv).getVisibility());
        // Bo's history holds the two cards plus Ann's greeting, so the greeting is at index 2.
        // Cy's history exists only once its greeting arrives, so that greeting is at index 0.
        StandInServerRule.idleUntil(() -> history(ann.user.id, cy.id) != null && history(ann.user.id, bo.id).size() == 3);
        // Each greeting must be a plain text message from Ann with "Hi~" as its text and Ann's id
        // in extra.
        for (JSONObject hi : new JSONObject[]{history(ann.user.id, bo.id).get(2), history(ann.user.id, cy.id).get(0)}) {
            assertEquals("RC:TxtMsg", hi.getString("objectName"));
            assertEquals(String.valueOf(ann.user.id), hi.getString("senderUserId"));
            JSONObject content = new JSONObject(hi.getString("content"));
            assertEquals("Hi~", content.getString("content"));
            assertEquals(String.valueOf(ann.user.id), content.getString("extra"));
        }
        // Close code 1000 is the normal closure, so Bo's socket does not outlive the test.
        boSocket.close(1000, null);
    }

    @Test
    public void sendFilePluginOpensTheSendFileDialogOfThisChat() throws Exception {
        // Finds the plugin's button by its label string and clicks it; the dialog it opens is the
        // latest one shown.
        withText(chat.getWindow().getDecorView(), chat.getString(R.string.Send_File)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_send_file_url)).setText("http://127.0.0.1/files/plan.pdf");
        dialog.findViewById(R.id.send).performClick();
        // The shared file is the first message in this pair's history, hence index 0.
        StandInServerRule.idleUntil(() -> history(ann.user.id, bo.id) != null);
        JSONObject shared = history(ann.user.id, bo.id).get(0);
        assertEquals("app:ShareMsg", shared.getString("objectName"));
        // targetId equal to Bo shows that the dialog sent to this chat's target.
        assertEquals(String.valueOf(bo.id), shared.getString("targetId"));
        assertTrue(shared.getString("content").contains("plan.pdf"));
        boSocket.close(1000, null);
    }
}
