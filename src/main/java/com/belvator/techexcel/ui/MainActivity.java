package com.belvator.techexcel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventStartMeeting;
import com.belvator.techexcel.config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen as the other screens read it: the running instance (for its resources) and
 * RESUME, set when the current school changed so the home reloads on its next resume. A meeting
 * started (StartOrJionMeetingManager's EventStartMeeting) opens its screen from here.
 */
public class MainActivity extends Activity {

    public static MainActivity instance;
    public static boolean RESUME = false;

    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_plain_screen);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_content = findViewById(R.id.tv_content);
        showUser();
        EventBus.getDefault().register(this);
    }

    /**
     * An event without a meeting id is a start that failed: nothing opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startMeeting(EventStartMeeting event) {
        if (event.getMeetingId() == null) {
            return;
        }
        Intent intent = new Intent(this, DocAndMeetingActivity.class);
        intent.putExtra("meeting_id", event.getMeetingId());
        intent.putExtra("meeting_type", 0);
        intent.putExtra("lession_id", event.getLessionId());
        intent.putExtra("is_host", event.isHost());
        intent.putExtra("from_meeting", true);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RESUME) {
            RESUME = false;
            showUser();
        }
    }

    private void showUser() {
        tv_content.setText(AppConfig.UserName);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
