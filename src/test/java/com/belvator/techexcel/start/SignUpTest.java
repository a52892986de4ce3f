/*
 * Drives the phone sign-up flow screen by screen under Robolectric, seeding and then inspecting
 * the server data that StandInServerRule exposes. Each test builds one activity, types into its
 * fields, clicks, and waits until the next activity start is queued or a view changes. It then
 * checks the extras handed on and the records the server kept. Step one either sends a check code
 * or, for a known number, goes to login. A correct code in step two gets an access code, which
 * registration uses before the user signs in and reaches the home.
 */
package com.belvator.techexcel.start;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.ui.MainActivity;
import com.ub.techexcel.tools.PhoneCode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and server
     * data to seed.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Builds the start screen, enters the bare number and clicks step one. It waits until some
     * activity start is queued, then consumes it with getNextStartedActivity; peek only looks, so
     * the wait does not eat the intent.
     */
    private Intent signUp(String phone) throws Exception {
        final StartKloudActivity2 activity = Robolectric.buildActivity(StartKloudActivity2.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_telephone)).setText(phone);
        activity.findViewById(R.id.tv_sign_up_stepone).performClick();
        StandInServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newPhoneGetsACheckCodeAndGoesToStepTwo() throws Exception {
        // The bare number goes in and comes back in two forms: prefixed in "telephone" and bare in
        // "registerPhone". The server keys its four-character check code by the prefixed form, for
        // example "+8613800000001".
        Intent next = signUp("13800000001");
        assertEquals(RegisterActivityStepTwo.class.getName(), next.getComponent().getClassName());
        assertEquals("+8613800000001", next.getStringExtra("telephone"));
        assertEquals("13800000001", next.getStringExtra("registerPhone"));
        assertEquals(4, rule.server.data.checkCodes.get("+8613800000001").length());
    }

    @Test
    public void registeredPhoneGoesToLogin() throws Exception {
        // A user stored under the prefixed mobile makes the server treat this number as already
        // registered.
        Data.User user = new Data.User();
        user.mobile = "+8613800000002";
        rule.server.data.users.put(user.mobile, user);
        Intent next = signUp("13800000002");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen receives the bare number under "registertelephone", a different key
        // from the one step two uses.
        assertEquals("13800000002", next.getStringExtra("registertelephone"));
    }

    @Test
    public void emptyPhoneIsRefused() {
        StartKloudActivity2 activity = Robolectric.buildActivity(StartKloudActivity2.class).setup().get();
        View signUp = activity.findViewById(R.id.tv_sign_up_stepone);
        // View.performClick runs the click listener even when the view is disabled, so the refusal
        // toast is still checked.
        assertFalse(signUp.isEnabled());
        signUp.performClick();
        assertEquals("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty entry would only produce the bare country prefix as a key, so the absence of
        // that key shows no code was requested.
        assertFalse(rule.server.data.checkCodes.containsKey("+86"));
    }

    /**
     * Builds step two with the extras step one would send. substring(3) drops the three-character
     * prefix, so "+8613800000003" becomes "13800000003"; the input must be at least three
     * characters long.
     */
    private RegisterActivityStepTwo stepTwo(String telephone) {
        Intent intent = new Intent().putExtra("telephone", telephone).putExtra("registerPhone", telephone.substring(3));
        return Robolectric.buildActivity(RegisterActivityStepTwo.class, intent).setup().get();
    }

    private void typeCode(RegisterActivityStepTwo activity, String code) {
        // The code entry is a PhoneCode whose first child is the EditText; setting the whole code
        // at once stands in for typing it digit by digit.
        PhoneCode phoneCode = activity.findViewById(R.id.pc_1);
        ((EditText) phoneCode.getChildAt(0)).setText(code);
    }

    @Test
    public void rightCheckCodeOpensRegister() throws Exception {
        rule.server.data.checkCodes.put("+8613800000003", "4321");
        final RegisterActivityStepTwo activity = stepTwo("+8613800000003");
        typeCode(activity, "4321");
        // No button is clicked here; entering a full code is enough to start verification.
        StandInServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4321", next.getStringExtra("registerVertifyCode"));
        assertEquals("13800000003", next.getStringExtra("registerPhone"));
        // The AccessCode extra must map back to this phone in the server's accessCodes, which ties
        // registration to the verified number.
        assertEquals("+8613800000003", rule.server.data.accessCodes.get(next.getStringExtra("AccessCode")));
    }

    @Test
    public void wrongCheckCodeShowsTheError() throws Exception {
        rule.server.data.checkCodes.put("+8613800000004", "4321");
        final RegisterActivityStepTwo activity = stepTwo("+8613800000004");
        final View prompt = activity.findViewById(R.id.prompt);
        // The error prompt starts hidden, so only the wrong code can make it visible.
        assertEquals(View.GONE, prompt.getVisibility());
        typeCode(activity, "1111");
        StandInServerRule.idleUntil(() -> prompt.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed check must not issue any access code for this number.
        assertFalse(rule.server.data.accessCodes.containsValue("+8613800000004"));
    }

    @Test
    public void registeredUserSignsInAndReachesHome() throws Exception {
        // Seeds the access code a successful step two would leave, so registration can start on
        // its own.
        rule.server.data.accessCodes.put("access-1", "+8613800000005");
        Intent handed = new Intent().putExtra("registerPhone", "13800000005").putExtra("AccessCode", "access-1");
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, handed).setup().get();
        ((EditText) register.findViewById(R.id.et_name)).setText("Ann");
        ((EditText) register.findViewById(R.id.et_password)).setText("secret");
        register.findViewById(R.id.tv_register).performClick();
        StandInServerRule.idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(register).getNextStartedActivity();

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The login screen is prefilled from the bare number that registration passed along.
        assertEquals("13800000005", ((EditText) login.findViewById(R.id.et_telephone)).getText().toString());
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.tv_login).performClick();
        // Any toast ends the wait; the check that follows is that the wrong password started
        // nothing.
        StandInServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.tv_login).performClick();
        StandInServerRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Data.User ann = rule.server.data.users.get("+8613800000005");
        // A successful login saves the server token under "UserToken" in the LOGININFO preferences
        // and sets AppConfig.UserID to the user id as a string.
        assertEquals(ann.token, login.getSharedPreferences(AppConfig.LOGININFO, 0).getString("UserToken", null));
        assertEquals(String.valueOf(ann.id), AppConfig.UserID);
    }
}
