/*
 * Shows a plain screen whose title is the document-versions string and whose body is the "docId"
 * extra, shown as plain text, with a back row that closes the screen.
 */
package com.belvator.techexcel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvator.techexcel.R;

/**
 * The versions of a document (extra "docId", the original version's document id).
 */
public class VersionDocumentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.document_versions);
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("docId"));
        // The back row only finishes this activity, which returns to whichever screen started it;
        // nothing is passed back.
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
