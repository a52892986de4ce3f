/*
 * Opens the screen for an unviewable document with a Document built from JSON, checks that it
 * shows the title, and checks that confirming starts an ACTION_VIEW intent on the document's
 * source URL.
 */
package com.belvator.techexcel.ui;

import android.content.Intent;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.google.gson.Gson;
import com.ub.belvator.activity.Document;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An unviewable file, started as the space's document list starts it (its lock history: TeamSpaceTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentScreensTest {

    @Test
    public void unviewableFileOpensItsSourceInAViewer() {
        // Gson fills only Title, FileName and SourceFileUrl; the .xyz name gives a file the app
        // cannot render itself.
        Document document = new Gson().fromJson("{\"Title\":\"Plan\",\"FileName\":\"plan.xyz\","
                + "\"SourceFileUrl\":\"http://127.0.0.1/files/plan.xyz\"}", Document.class);
        OpenUnViewFileActivity activity = Robolectric.buildActivity(OpenUnViewFileActivity.class,
                new Intent().putExtra("document", document)).setup().get();
        assertEquals("Plan", ((TextView) activity.findViewById(R.id.documetname)).getText().toString());
        activity.findViewById(R.id.ok).performClick();
        // The click starts the viewer at once, with no waiting, and its data is the source URL
        // unchanged.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://127.0.0.1/files/plan.xyz", viewer.getDataString());
    }
}
