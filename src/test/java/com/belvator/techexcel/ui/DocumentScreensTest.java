package com.belvator.techexcel.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.google.gson.Gson;
import com.ub.belvator.activity.Document;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A document's lock history and an unviewable file, started as LockDocumentDialog and the
 * document lists start them.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentScreensTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void lockHistoryListsEachLockAndUnlock() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        Data.Document document = new Data.Document();
        document.itemId = 501;
        for (int type = 1; type <= 2; type++) {
            document.history.add(new JSONObject().put("actionId", type).put("actionType", type)
                    .put("actionNote", "note " + type).put("actionTime", String.valueOf(System.currentTimeMillis()))
                    .put("userBean", new JSONObject().put("UserID", me.user.id).put("UserName", "Ann")));
        }
        rule.server.data.documents.put(document.itemId, document);
        HistoryLockActivity activity = Robolectric.buildActivity(HistoryLockActivity.class,
                new Intent().putExtra("itemId", "501")).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandInServerRule.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void unviewableFileOpensItsSourceInAViewer() {
        Document document = new Gson().fromJson("{\"Title\":\"Plan\",\"FileName\":\"plan.xyz\","
                + "\"SourceFileUrl\":\"http://127.0.0.1/files/plan.xyz\"}", Document.class);
        OpenUnViewFileActivity activity = Robolectric.buildActivity(OpenUnViewFileActivity.class,
                new Intent().putExtra("document", document)).setup().get();
        assertEquals("Plan", ((TextView) activity.findViewById(R.id.documetname)).getText().toString());
        activity.findViewById(R.id.ok).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://127.0.0.1/files/plan.xyz", viewer.getDataString());
    }
}
