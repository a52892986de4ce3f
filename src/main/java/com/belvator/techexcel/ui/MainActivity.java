/*
 * onCreate publishes the instance, wires the six rows and adds the chat list fragment on a fresh
 * create. It then shows the user and registers on the EventBus; onDestroy undoes the registration
 * and the instance. Starting or joining a meeting first checks AppConfig.SchoolID and falls back
 * to the no-company prompt. A login-name change returns through onActivityResult and is stored in
 * preferences. showUser rereads AppConfig on create, after a name or id change, and on a resume
 * that finds RESUME set.
 */
package com.belvator.techexcel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventStartMeeting;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.StartOrJionMeetingManager;
import com.belvator.techexcel.frgment.ChatListFragment;
import com.belvator.techexcel.help.StartNoSchoolDialog;
import com.belvator.techexcel.helper.ModifyMeetingIdDHelper;
import com.belvator.techexcel.pc.ui.UpdateUserNameActivity;
import com.belvator.techexcel.personal.MyOrganizationActivity;
import com.belvator.techexcel.start.JoinMeetingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen: the user's name, a row for each job (start or join a meeting, the user's
 * meeting id, the organizations, the login name, the team space) and the chat list. Other screens read the running
 * instance (for its resources) and RESUME, set when the current school changed so the home reloads
 * on its next resume. A meeting started (StartOrJionMeetingManager's EventStartMeeting) opens its
 * screen from here.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older home screen does not clear a newer one.
     */
    public static MainActivity instance;
    /**
     * onResume consumes the flag: a true value refreshes the user once and resets it to false.
     */
    public static boolean RESUME = false;

    /**
     * Request code for the login-name screen; its result is accepted only together with result
     * code 4.
     */
    private static final int REQUEST_LOGIN_NAME = 4;

    private TextView tv_content;
    private EditText et_classroom_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        tv_content = findViewById(R.id.tv_content);
        et_classroom_id = findViewById(R.id.et_classroom_id);
        for (int id : new int[]{R.id.tv_start_meeting, R.id.tv_join_meeting, R.id.tv_change_classroom_id,
                R.id.tv_my_organization, R.id.tv_login_name, R.id.tv_team_space}) {
            findViewById(id).setOnClickListener(this);
        }
        // Only on a fresh create: after recreation the fragment manager restores the chat list,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_chat_list, new ChatListFragment()).commit();
        }
        showUser();
        // Registered for the screen's whole life, so startMeeting also receives events while other
        // screens are on top.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_meeting:
                // A SchoolID of 0 or below means no company, so the prompt opens instead, with 0
                // marking a start.
                if (AppConfig.SchoolID <= 0) {
                    noCompany(0);
                } else {
                    StartOrJionMeetingManager.getManager(this).startMeeting(AppConfig.ClassRoomID);
                }
                break;
            case R.id.tv_join_meeting:
                if (AppConfig.SchoolID <= 0) {
                    noCompany(1);
                } else {
                    startActivity(new Intent(this, JoinMeetingActivity.class));
                }
                break;
            case R.id.tv_change_classroom_id:
                // The trimmed field is the requested id; on success the listener calls showUser,
                // which rereads both values from AppConfig, and the new id it receives is not used
                // here.
                ModifyMeetingIdDHelper.updateClassRoomID(et_classroom_id.getText().toString().trim(), new ModifyMeetingIdDHelper.OnCreateListener() {
                    @Override
                    public void create(String newId) {
                        showUser();
                    }
                });
                break;
            case R.id.tv_my_organization:
                startActivity(new Intent(this, MyOrganizationActivity.class));
                break;
            case R.id.tv_login_name:
                Intent intent = new Intent(this, UpdateUserNameActivity.class);
                // The current name goes in so the edit screen can start from it.
                intent.putExtra(UpdateUserNameActivity.LOGINNAME, AppConfig.UserName);
                startActivityForResult(intent, REQUEST_LOGIN_NAME);
                break;
            case R.id.tv_team_space:
                startActivity(new Intent(this, TeamSpaceActivity.class));
                break;
        }
    }

    /** The join-or-create-company prompt: 0 before a start, 1 before a join. */
    private void noCompany(int which) {
        StartNoSchoolDialog dialog = new StartNoSchoolDialog();
        dialog.getPopwindow(this);
        dialog.startPop(which);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code 4 and non-null data are all required; any other result
        // leaves the name as it was.
        if (requestCode == REQUEST_LOGIN_NAME && resultCode == 4 && data != null) {
            AppConfig.UserName = data.getStringExtra(UpdateUserNameActivity.LOGINNAME);
            // commit writes synchronously, so the stored name matches AppConfig before the
            // refresh.
            getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE).edit().putString("UserName", AppConfig.UserName).commit();
            showUser();
        }
    }

    /**
     * An event without a meeting id is a start that failed: nothing opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startMeeting(EventStartMeeting event) {
        if (event.getMeetingId() == null) {
            return;
        }
        // The host flag and lesson id pass unchanged into the meeting intent.
        startActivity(meetingIntent(this, event.getMeetingId(), event.getLessionId(), event.isHost()));
    }

    /** The meeting screen for a meeting started or joined. */
    public static Intent meetingIntent(Context context, String meetingId, int lessionId, boolean isHost) {
        Intent intent = new Intent(context, DocAndMeetingActivity.class);
        intent.putExtra("meeting_id", meetingId);
        intent.putExtra("meeting_type", 0);
        intent.putExtra("lession_id", lessionId);
        intent.putExtra("is_host", isHost);
        // from_meeting is always true for intents built here.
        intent.putExtra("from_meeting", true);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RESUME) {
            RESUME = false;
            showUser();
        }
    }

    /** The user's name and meeting room id. */
    public void showUser() {
        tv_content.setText(AppConfig.UserName);
        // The id goes into the editable field, so each refresh replaces any id typed but not yet
        // saved.
        et_classroom_id.setText(AppConfig.ClassRoomID);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The identity check keeps a newer instance from being cleared by an older one's destroy.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
