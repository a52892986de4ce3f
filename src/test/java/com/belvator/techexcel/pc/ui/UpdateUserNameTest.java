/*
 * Walks UpdateUserNameActivity through its steps: open the password form, verify the password with
 * the server, then submit a new name. The new-name section becomes visible only after the server
 * accepts the password, so the test waits for it before going on. An empty name is refused with a
 * toast and the screen stays open. A valid name is saved on the server, and the activity finishes
 * with result code 4 and the name in the LOGINNAME extra.
 */
package com.belvator.techexcel.pc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the login name: the password is checked first, then the new name is saved and handed
 * back to the opener.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserNameTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void passwordCheckThenNewNameGoesBack() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        UpdateUserNameActivity activity = Robolectric.buildActivity(UpdateUserNameActivity.class,
                new Intent().putExtra(UpdateUserNameActivity.LOGINNAME, "Ann")).setup().get();
        // This starts the change; the password is then entered and sent for verification.
        activity.findViewById(R.id.btn_modify_login_account).performClick();
        ((EditText) activity.findViewById(R.id.et_user_name_login_pwd)).setText("secret");
        activity.findViewById(R.id.btn_update_verification).performClick();
        View newName = activity.findViewById(R.id.lly_update_user_name);
        StandInServerRule.idleUntil(() -> newName.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.btn_update_user_name).performClick();
        assertEquals(activity.getString(R.string.cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_update_user_name)).setText("Annie");
        activity.findViewById(R.id.btn_update_user_name).performClick();
        // Saving completes asynchronously; the activity finishing marks the end.
        StandInServerRule.idleUntil(activity::isFinishing);
        assertEquals(4, shadowOf(activity).getResultCode());
        assertEquals("Annie", shadowOf(activity).getResultIntent().getStringExtra(UpdateUserNameActivity.LOGINNAME));
        // The server's record for Ann now holds the new name.
        assertEquals("Annie", me.user.name);
    }
}
