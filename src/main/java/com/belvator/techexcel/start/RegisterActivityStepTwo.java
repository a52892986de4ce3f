/*
 * Second sign-up step: it runs a resend countdown, takes the code typed into a PhoneCode view,
 * checks it with the server and, once accepted, trades it for an access code before opening
 * RegisterActivity. Network calls run as ApiTask runnables on ThreadManager's pool and report back
 * only through the main-thread handler, whose message codes 4, 6, 7, 9 and 4357 drive the screen.
 * A typed code goes first to CheckCode/ValidateCheckCode, and only a true RetData leads on to
 * User/Verify4Register. The code is kept in teamcode between those two calls. The resend button
 * posts to the same handler, so a successful resend restarts the countdown.
 */
package com.belvator.techexcel.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ApiTask;
import com.belvator.techexcel.help.ThreadManager;
import com.ub.techexcel.service.ConnectService;
import com.ub.techexcel.tools.PhoneCode;

import java.net.URLEncoder;

import org.json.JSONObject;

public class RegisterActivityStepTwo extends Activity implements View.OnClickListener {

    private ImageView iv_register_back;
    private TextView tv_sendcheckcode, telephonetv;

    /**
     * telephone is the full number with the "+" country prefix from the previous screen;
     * registerPhone is the digits alone, and only registerPhone is forwarded to RegisterActivity.
     */
    private String telephone = "";
    private String registerPhone = "";

    /**
     * vertification2 is written on a worker thread just before the message 6 that reads it is
     * posted, so the handler forwards the code that earned the access code.
     */
    private String accessCode, vertification2;
    private PhoneCode phoneCode;
    private TextView prompt;
    /**
     * Holds the last code entered, so the 4357 branch can pass that same code to getAccessCode
     * once the validation reply arrives.
     */
    String teamcode = "";


    /**
     * Every branch runs on the main thread, which is why the worker runnables post messages here
     * instead of touching views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    // msg.obj is a boxed Integer posted by CheckCodeEnable; each tick redraws the
                    // resend button.
                    int time = (int) msg.obj;
                    ChangeSendEnable(time);
                    break;
                case 6:
                    // Reached only after Verify4Register returned RetCode "0"; the access code,
                    // the accepted check code and the bare number travel on to the next step.
                    accessCode = (String) msg.obj;
                    Intent intent = new Intent(RegisterActivityStepTwo.this, RegisterActivity.class);
                    intent.putExtra("registerVertifyCode", vertification2);
                    intent.putExtra("registerPhone", registerPhone);
                    intent.putExtra("AccessCode", accessCode);
                    startActivity(intent);
                    break;
                case 7:
                    // Used both for the server's ErrorMessage and for the network error text; it
                    // marks the entered code as wrong and shows the prompt, which resetInput hides
                    // again.
                    String result = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                    phoneCode.setError();
                    prompt.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    // Posted after a successful resend, starting a fresh countdown on a new
                    // worker.
                    new ApiTask(new CheckCodeEnable()).start(ThreadManager.getManager());
                    break;
                case 4357:
                    // RetData from ValidateCheckCode: true moves on to Verify4Register with the
                    // stored code, false marks the input as an error without a toast.
                    boolean isexist = (boolean) msg.obj;
                    if (isexist) {
                        getAccessCode(teamcode);
                    } else {
                        phoneCode.setError();
                        prompt.setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Posts one message 4 per second for time = 59, 58, ..., 0, -1, that is 61 ticks; the final -1
     * makes ChangeSendEnable re-enable the button. An interrupt skips the decrement, so the same
     * value is posted again on the next pass.
     */
    public class CheckCodeEnable implements Runnable {

        @Override
        public void run() {
            int time = 59;
            while (time >= -1) {
                try {
                    Message message = new Message();
                    message.what = 4;
                    message.obj = time;
                    handler.sendMessage(message);
                    Thread.sleep(1000);
                    time--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_v2_step2);
        if (App.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // Both extras come from StartKloudActivity2's case 9: for example "telephone" is "+86123"
        // and "registerPhone" is "123".
        telephone = getIntent().getStringExtra("telephone");
        registerPhone = getIntent().getStringExtra("registerPhone");
        telephonetv = (TextView) findViewById(R.id.telephonetv);
        phoneCode = (PhoneCode) findViewById(R.id.pc_1);
        tv_sendcheckcode = (TextView) findViewById(R.id.tv_sendcheckcode);
        iv_register_back = (ImageView) findViewById(R.id.iv_register_back);

        tv_sendcheckcode.setOnClickListener(this);
        iv_register_back.setOnClickListener(this);
        prompt = findViewById(R.id.prompt);
        prompt.setVisibility(View.GONE);
        // onSucess hands the entered code straight to validation; resetInput hides the error
        // prompt when the input is reset.
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String codes) {
                getValidateCheckCode(codes);
            }

            @Override
            public void onInput() {

            }

            @Override
            public void resetInput() {
                prompt.setVisibility(View.GONE);
            }
        });

        phoneCode.showSoftInput();


        telephonetv.setText(getResources().getString(R.string.verification_code_will_be_sending_to) + telephone);
        // The countdown starts at once because the previous screen only opens this one after the
        // server accepted the send request.
        new ApiTask(new CheckCodeEnable()).start(ThreadManager.getManager());
    }

    /**
     * Stores the code in teamcode, then calls ValidateCheckCode on a worker thread. RetCode 0
     * posts 4357 with the boolean RetData; any other RetCode posts a message whose what stays 0,
     * which the handler's default branch ignores; an exception posts 7 with the network error
     * text.
     */
    private void getValidateCheckCode(String codes) {
        teamcode = codes;
        new ApiTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The phone is URL-encoded so its leading "+" arrives as %2B rather than being
                    // read as a space; the code itself is appended as typed.
                    String url = AppConfig.URL_PUBLIC + "CheckCode/ValidateCheckCode?mobile=" + URLEncoder.encode(telephone, "UTF-8") + "&checkcode=" + codes;
                    JSONObject responsedata = ConnectService.getIncidentData(url);
                    Log.e("registercode1", telephone + "   " + responsedata.toString());
                    int retdode = responsedata.getInt("RetCode");

                    Message msg = new Message();
                    if (retdode == 0) {
                        boolean redata = responsedata.getBoolean("RetData");
                        msg.obj = redata;
                        msg.what = 4357;
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(7, getString(R.string.network_request_exception)).sendToTarget();
                }
            }
        }).start(ThreadManager.getManager());
    }


    /**
     * Called from the 4357 branch after validation returned true. The code is passed through
     * LoginGet.getBase64Password before it goes into the query; RetCode "0" yields
     * RetData.AccessCode and message 6, any other RetCode gives message 7 with the server's
     * ErrorMessage.
     */
    public void getAccessCode(final String vertification) {
        String checkcodebase64 = LoginGet.getBase64Password(vertification);
        new ApiTask(new Runnable() {

            @Override
            public void run() {
                try {
                    String url = AppConfig.URL_PUBLIC + "User/Verify4Register?mobile=" + URLEncoder.encode(telephone, "UTF-8") + "&checkcode=" + checkcodebase64;
                    JSONObject responsedata = ConnectService.submitDataByJsonNoToken(url, null);
                    Log.e("registercode2", telephone);
                    String retcode = responsedata.getString("RetCode");

                    Message msg = new Message();
                    if (retcode.equals("0")) {
                        vertification2 = vertification;
                        JSONObject redata = responsedata.getJSONObject("RetData");
                        String AccessCode = redata.getString("AccessCode");
                        msg.what = 6;
                        msg.obj = AccessCode;
                    } else {
                        msg.what = 7;
                        String ErrorMessage = responsedata.getString("ErrorMessage");
                        msg.obj = ErrorMessage;
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(7, getString(R.string.network_request_exception)).sendToTarget();
                }
            }
        }).start(ThreadManager.getManager());

    }


    /**
     * A negative time means the countdown is over: the button becomes clickable again with the
     * resend label in sky blue. For time 42 the text is 42 followed by the two tip strings, in
     * grey, and the button stays disabled.
     */
    private void ChangeSendEnable(int time) {
        if (time < 0) {
            tv_sendcheckcode.setEnabled(true);
            tv_sendcheckcode.setText(getResources().getString(R.string.Resend_CheckCode));
            tv_sendcheckcode.setTextColor(getResources().getColor(R.color.skyblue));
        } else {
            tv_sendcheckcode.setEnabled(false);
            tv_sendcheckcode.setText(time + getResources().getString(R.string.verification_code_tips2) + getResources().getString(R.string.verification_code_tips1));
            tv_sendcheckcode.setTextColor(getResources().getColor(R.color.newgrey));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sendcheckcode:

                // Disabled before the request so repeated taps cannot send several codes; only the
                // RetCode "0" path leaves it disabled, because message 9 restarts the countdown
                // that re-enables it at -1.
                tv_sendcheckcode.setEnabled(false);
                new ApiTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String url = AppConfig.URL_PUBLIC + "CheckCode/Send?mobile=" + URLEncoder.encode(telephone, "UTF-8") + "&type=" + 1 + "&productID=" + 1;
                            JSONObject responsedata = ConnectService.submitDataByJsonNoToken(url, null);
                            Log.e("registercode", telephone + "    " + url + "   " + responsedata.toString());
                            String retcode = responsedata.getString("RetCode");
                            Message msg = new Message();
                            if (retcode.equals("0")) {
                                msg.what = 9;
                            } else if (retcode.equals("-2004")) {
                                // The 36 posted here reaches the handler's default branch, so on
                                // this screen the only effect is the button being re-enabled
                                // below.
                                msg.what = 36;
                            } else {
                                msg.what = 7;
                                String ErrorMessage = responsedata.getString("ErrorMessage");
                                msg.obj = ErrorMessage;
                            }
                            handler.sendMessage(msg);
                            if (msg.what != 9) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_sendcheckcode.setEnabled(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed request re-enables the button without showing any toast.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_sendcheckcode.setEnabled(true);
                                }
                            });
                        }
                    }
                }).start(ThreadManager.getManager());

                break;
            case R.id.iv_register_back:
                finish();
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
}
