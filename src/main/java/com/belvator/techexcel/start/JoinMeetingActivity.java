package com.belvator.techexcel.start;

import android.app.Activity;
import android.os.Bundle;

import com.belvator.techexcel.R;

/**
 * Joining a meeting by its id, before sign-in.
 */
public class JoinMeetingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_meeting);
    }
}
