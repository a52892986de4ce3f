/*
 * Takes the phone and the AccessCode from the intent that opened it and checks that name and
 * password are filled. It then posts User/Register on the worker pool without a token. The reply
 * is handled on the main thread. RetCode 0 opens LoginActivity with the phone as
 * "registertelephone" and closes this screen. Any other code shows the server's ErrorMessage and
 * keeps the form.
 */
package com.belvator.techexcel.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ApiTask;
import com.belvator.techexcel.help.ThreadManager;
import com.ub.techexcel.service.ConnectService;

import org.json.JSONObject;

/**
 * The last sign-up step: a name and a password for the phone whose check code gave the
 * "AccessCode". A registered user signs in with them in LoginActivity.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

    private EditText nameEdit, passwordEdit;
    /**
     * Both come from the launching intent and are null if it lacks them. accessCode is sent
     * unchanged.
     */
    private String registerPhone, accessCode;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        registerPhone = getIntent().getStringExtra("registerPhone");
        accessCode = getIntent().getStringExtra("AccessCode");
        nameEdit = findViewById(R.id.et_name);
        passwordEdit = findViewById(R.id.et_password);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed but the password is not, so spaces in a password are kept and a
        // password of only spaces passes the empty check.
        final String name = nameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.register_fill_in, Toast.LENGTH_LONG).show();
            return;
        }
        new ApiTask(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("AccessCode", accessCode);
                    body.put("UserName", name);
                    // Encoded with the same helper LoginActivity uses at sign-in, so both screens
                    // send the password in one form.
                    body.put("Password", LoginGet.getBase64Password(password));
                    final JSONObject responsedata = ConnectService.submitDataByJsonNoToken(AppConfig.URL_PUBLIC + "User/Register", body);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only RetCode 0 counts as success; a missing code reads as -1 and
                            // shows the error toast.
                            if (responsedata.optInt("RetCode", -1) == 0) {
                                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                intent.putExtra("registertelephone", registerPhone);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(RegisterActivity.this, responsedata.optString("ErrorMessage"), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Errors are only printed. Nothing is posted, so neither a toast nor
                    // navigation follows.
                    e.printStackTrace();
                }
            }
        }).start(ThreadManager.getManager());
    }
}
