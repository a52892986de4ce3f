/*
 * Reads a meeting id from the text field and hands it to the shared join manager. When the manager
 * calls back with the meeting number, the activity asks the server for that room's lesson id. It
 * opens MainActivity's meeting screen only after that second reply. The activity finishes only
 * then, so a failed or missing reply leaves the user on this screen.
 */
package com.belvator.techexcel.start;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.StartOrJionMeetingManager;
import com.belvator.techexcel.ui.MainActivity;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;

/**
 * Joining a meeting by its id: the meeting screen opens as the join manager reports the meeting.
 */
public class JoinMeetingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_meeting);
        final EditText meetingIdEdit = findViewById(R.id.et_meeting_id);
        findViewById(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed first, so an id of only spaces counts as empty
                // and stops here with a toast instead of reaching the manager.
                String meetingId = meetingIdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(meetingId)) {
                    Toast.makeText(JoinMeetingActivity.this, R.string.cannot_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The number the listener receives, not the typed meetingId, is what the lesson
                // query and the meeting intent below use.
                StartOrJionMeetingManager.getManager(JoinMeetingActivity.this).joinMeeting(meetingId, new StartOrJionMeetingManager.StartOrJoinMeetingListener() {
                    @Override
                    public void joinMeeting(boolean isSwitch, final String meetingnumber) {
                        // The meeting's lesson, as a start that continues a meeting reads it.
                        ServiceInterfaceTools.getinstance().getClassRoomLessonID(AppConfig.URL_PUBLIC + "Lesson/GetClassRoomLessonID?classRoomID=" + meetingnumber,
                                4473, new ServiceInterfaceListener() {
                                    @Override
                                    public void getServiceReturnData(Object object) {
                                        // The service returns the lesson id as an Object, which is
                                        // cast to int for the meeting intent. finish() follows
                                        // startActivity so this screen leaves the back stack once
                                        // the meeting opens.
                                        startActivity(MainActivity.meetingIntent(JoinMeetingActivity.this, meetingnumber, (int) object, false));
                                        finish();
                                    }
                                });
                    }
                });
            }
        });
    }
}
