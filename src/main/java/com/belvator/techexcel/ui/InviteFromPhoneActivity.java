/*
 * Reads the typed phone number and wraps it in one FriendContact. It then posts events on the
 * default EventBus, choosing them by the launch extras, and closes; nothing comes back through an
 * activity result. Both extras are read once in onCreate and default to 0, so a bare launch acts
 * as type 0 and posts only EventAddTeamMember.
 */
package com.belvator.techexcel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.params.EventAddCompanyMember;
import com.belvator.techexcel.bean.params.EventAddMeetingContactMember;
import com.belvator.techexcel.bean.params.EventAddTeamMember;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Invites someone by the phone number typed in, for the screen that opened it ("invite_type"):
 * 0, 1, 2 team/space members (InviteFromCompanyActivity waits for EventAddTeamMember);
 * 3 sync-room members or customers of "addmembertype" (AddGroupActivity2, EventAddMeetingContactMember);
 * 5 company members (CompanyMemberListActivity invites the phone from EventAddCompanyMember, and
 * AddCompanyMemberActivity closes on EventAddTeamMember); 4 meeting invites, which nothing waits for.
 */
public class InviteFromPhoneActivity extends Activity {

    private int inviteType;
    private int addmembertype;
    private EditText et_invite_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_from_phone);
        // A missing extra gives 0, which reaches the last branch of invite() and posts a bare
        // EventAddTeamMember.
        inviteType = getIntent().getIntExtra("invite_type", 0);
        // Read back only for invite_type 3, where it is passed unchanged inside
        // EventAddMeetingContactMember.
        addmembertype = getIntent().getIntExtra("addmembertype", 0);
        et_invite_phone = findViewById(R.id.et_invite_phone);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_invite_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
    }

    private void invite() {
        // Trimmed so surrounding spaces are not sent, and a field of spaces only counts as empty.
        String phone = et_invite_phone.getText().toString().trim();
        // Empty input keeps the screen open with a toast and posts nothing.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.phone_number_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        FriendContact friendContact = new FriendContact();
        friendContact.setType(5);
        // The phone number also serves as the user name, so a listener that shows names displays
        // the number.
        friendContact.setUserName(phone);
        friendContact.setPhone(phone);
        if (inviteType == 3) {
            EventBus.getDefault().post(new EventAddMeetingContactMember(friendContact, addmembertype));
        } else if (inviteType == 5) {
            // For type 5 two events go out: the company event carrying a one-element list, then
            // EventAddTeamMember.
            EventAddCompanyMember eventAddCompanyMember = new EventAddCompanyMember(false);
            List<FriendContact> list = new ArrayList<>();
            list.add(friendContact);
            eventAddCompanyMember.setFriendContacts(list);
            EventBus.getDefault().post(eventAddCompanyMember);
            EventBus.getDefault().post(new EventAddTeamMember());
        } else if (inviteType != 4) {
            EventBus.getDefault().post(new EventAddTeamMember());
        }
        // Reached on every non-empty input, whatever the type.
        finish();
    }
}
