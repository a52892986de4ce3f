package com.ub.service.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvator.techexcel.R;

/**
 * A sync room of topic type 7, opened as a sync book: extras "meetingId" ("itemId,userId"),
 * "lessionId" and "syncRoomname" name the room.
 */
public class SyncBookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("syncRoomname"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("meetingId"));
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
