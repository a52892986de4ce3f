/*
 * A tap on login reads both fields and runs the request on the thread pool through ApiTask. The
 * reply comes back through a main-looper Handler, because loginResult shows toasts and starts
 * activities. In loginResult the order matters: the new values are stored first, then RongCloud
 * connects with the RongUserID just stored, then the session starts. EventFinish is posted before
 * MainActivity opens.
 */
package com.belvator.techexcel.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.bean.params.EventFinish;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ApiTask;
import com.belvator.techexcel.help.ThreadManager;
import com.belvator.techexcel.ui.MainActivity;
import com.ub.techexcel.service.ConnectService;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Sign-in by phone and password. The phone a sign-up found registered ("registertelephone") is
 * filled in. A signed-in user's values go into AppConfig and the LOGININFO preferences, which App
 * reads back at the next start, the session starts (App.startSession) and the home screen opens.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private TextView tv_cphone;
    private EditText phoneEdit, passwordEdit;
    /**
     * Bound to the main looper so that worker-thread results can be posted back to the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        tv_cphone = findViewById(R.id.tv_cphone);
        phoneEdit = findViewById(R.id.et_telephone);
        passwordEdit = findViewById(R.id.et_password);
        // The leading plus becomes part of the number sent, because onClick prefixes this label's
        // text to the typed phone.
        tv_cphone.setText("+" + AppConfig.COUNTRY_CODE);
        // Present only when RegisterActivity opens this screen after a sign-up; otherwise the
        // phone field stays empty.
        String registertelephone = getIntent().getStringExtra("registertelephone");
        if (registertelephone != null) {
            phoneEdit.setText(registertelephone);
        }
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The Mobile sent is the label text followed by the typed digits. For example, code 1 and
        // digits 5550100 give "+15550100".
        final String mobile = tv_cphone.getText().toString() + phoneEdit.getText().toString();
        final String password = passwordEdit.getText().toString();
        new ApiTask(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("Mobile", mobile);
                    // The password is encoded by LoginGet.getBase64Password, the same helper
                    // RegisterActivity uses, so both screens send it in one form.
                    body.put("Password", LoginGet.getBase64Password(password));
                    // No token is attached because the user has none yet. The reply is returned
                    // directly, so this call waits on the worker thread.
                    final JSONObject responsedata = ConnectService.submitDataByJsonNoToken(AppConfig.URL_PUBLIC + "User/Login", body);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginResult(responsedata);
                        }
                    });
                } catch (Exception e) {
                    // A failure while building the body or calling the server is only printed. No
                    // result is posted, so the screen stays as it is.
                    e.printStackTrace();
                }
            }
        }).start(ThreadManager.getManager());
    }

    private void loginResult(JSONObject responsedata) {
        // Any RetCode other than 0, including a missing one (read as -1), shows the server's
        // ErrorMessage and leaves the user here.
        if (responsedata.optInt("RetCode", -1) != 0) {
            Toast.makeText(this, responsedata.optString("ErrorMessage"), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject data = responsedata.optJSONObject("RetData");
        AppConfig.UserID = data.optString("UserID");
        AppConfig.UserName = data.optString("UserName");
        // The display name starts out equal to the login name.
        AppConfig.Name = AppConfig.UserName;
        AppConfig.UserToken = data.optString("UserToken");
        AppConfig.RongUserID = data.optString("RongCloudUserID");
        SharedPreferences.Editor editor = getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE).edit();
        editor.putString("UserID", AppConfig.UserID);
        editor.putString("UserName", AppConfig.UserName);
        editor.putString("Name", AppConfig.Name);
        editor.putString("UserToken", AppConfig.UserToken);
        editor.putString("RongUserID", AppConfig.RongUserID);
        // The previous user's company and team are not this user's.
        AppConfig.SchoolID = -1;
        AppConfig.TeamID = -1;
        editor.putInt("SchoolID", -1);
        editor.putInt("TeamID", -1);
        // commit writes synchronously, so the preferences are stored before the session starts and
        // the next screen opens.
        editor.commit();
        // Connects RongCloud with the user id just received. With a null callback, the outcome is
        // not observed here.
        RongIMClient.connect(AppConfig.RongUserID, null);
        ((App) getApplication()).startSession();
        // Posted to any EventBus subscriber of EventFinish before MainActivity opens.
        EventBus.getDefault().post(new EventFinish());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
