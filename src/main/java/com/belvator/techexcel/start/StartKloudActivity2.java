/*
 * First sign-up screen: the user picks a country code and types a phone number, and the sign-up
 * button asks the server to send a verification code to the combined number. The request runs as
 * an ApiTask on ThreadManager's pool. The main-thread handler turns the reply into the next
 * screen: RegisterActivityStepTwo on success, LoginActivity when the server answers -2004, or a
 * toast otherwise. The country code is exchanged with ChangeCountryCode through the static
 * AppConfig.COUNTRY_CODE. It also sets the region value MasterServiceManager gets before each
 * request. An EventFinish posted on EventBus closes the screen.
 */
package com.belvator.techexcel.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.params.EventFinish;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.MasterServiceManager;
import com.belvator.techexcel.help.ApiTask;
import com.belvator.techexcel.help.ThreadManager;
import com.ub.techexcel.service.ConnectService;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StartKloudActivity2 extends Activity implements View.OnClickListener {

    /**
     * Overwritten by GetCheckCode with the prefixed number, which the worker thread then reads to
     * build the URL.
     */
    String telephone;

    private TextView logintv, joinmeetingtv, tv_sign_up_stepone;

    public static final int CHANGE_COUNTRY_CODE = 0;
    private TextView tv_cphone;
    private EditText phoneEdit;
    /**
     * 0 when the country code is 86 and 1 for any other; it stays 0 until a country is picked.
     */
    private int selectregionvlue;
    private RelativeLayout mRlyRegisterPhone;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startkloudactivity2);
        // Registered for the activity's lifetime and removed in onDestroy, so an EventFinish
        // posted from elsewhere can close this screen.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEventFinish(EventFinish eventFinish) {
        finish();
    }

    private void initView() {
        tv_cphone = findViewById(R.id.tv_cphone);
        logintv = findViewById(R.id.logintv);
        joinmeetingtv = findViewById(R.id.joinmeetingtv);
        // Each time the view is built, the shared country code is reset to 86 and shown as "+86".
        AppConfig.COUNTRY_CODE = 86;
        tv_cphone.setText("+" + AppConfig.COUNTRY_CODE);

        tv_cphone.setOnClickListener(this);
        logintv.setOnClickListener(this);

        joinmeetingtv.setOnClickListener(this);

        phoneEdit = findViewById(R.id.et_telephone);
        mRlyRegisterPhone = findViewById(R.id.rly_register_phone);

        phoneEdit.addTextChangedListener(new myTextWatch());

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRlyRegisterPhone.setBackgroundResource(R.drawable.shape_white_all_radius_25);
                } else {
                    mRlyRegisterPhone.setBackgroundResource(R.drawable.shape_white_all_radius_24);
                }
            }
        });

        tv_sign_up_stepone = findViewById(R.id.tv_sign_up_stepone);
        // Starts disabled; myTextWatch enables it once the field holds at least one character.
        tv_sign_up_stepone.setEnabled(false);
        tv_sign_up_stepone.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x1101:
                    GetCheckCode();
                    break;
                case 9: {
                    // The server accepted the send request. The number is read again from the
                    // field, so what is passed on is the field's current text: "telephone" is
                    // prefix plus digits, e.g. "+86" and "123" give "+86123", while
                    // "registerPhone" is just "123".
                    telephone = phoneEdit.getText().toString();
                    if (telephone.length() < 1) {
                        Toast.makeText(StartKloudActivity2.this.getApplicationContext(), "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
                        return;
                    }

                    String telephone = tv_cphone.getText().toString() + phoneEdit.getText().toString();
                    Intent intenttwo = new Intent(StartKloudActivity2.this, RegisterActivityStepTwo.class);
                    intenttwo.putExtra("registerPhone", phoneEdit.getText().toString());
                    intenttwo.putExtra("telephone", telephone);
                    startActivity(intenttwo);
                    break;
                }
                case 7:
                    // Carries either the server's ErrorMessage or the network error text posted
                    // from the catch block.
                    String error = (String) msg.obj;
                    Toast.makeText(StartKloudActivity2.this, error, Toast.LENGTH_LONG).show();
                    break;
                case 36:
                    // A -2004 reply leads to the login screen with the typed number, without the
                    // country prefix, in "registertelephone".
                    Intent intent2 = new Intent(StartKloudActivity2.this, LoginActivity.class);
                    String telephone = phoneEdit.getText().toString();
                    intent2.putExtra("registertelephone", telephone);
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_register_back:
                finish();
                break;
            case R.id.logintv:
                Intent intent2 = new Intent(this, LoginActivity.class);
                startActivity(intent2);
                break;
            case R.id.joinmeetingtv:
                Intent joinmeeting = new Intent(this, JoinMeetingActivity.class);
                startActivity(joinmeeting);
                break;
            case R.id.tv_sign_up_stepone:
                // The base URL is switched by the region value before the code request is sent.
                MasterServiceManager.getManager(this).switchBaseUrl(selectregionvlue);
                GetCheckCode();
                break;
            case R.id.tv_cphone:
                GotoChangeCode();
                break;
            default:
                break;
        }
    }

    /**
     * An empty field only shows a toast. Otherwise the displayed prefix is prepended and
     * CheckCode/Send is called with type 1 and productID 1; RetCode "0" posts 9, "-2004" posts 36,
     * any other posts 7 with ErrorMessage, and an exception posts 7 with the network error text.
     */
    private void GetCheckCode() {
        telephone = phoneEdit.getText().toString();
        if (telephone.length() < 1) {
            Toast.makeText(StartKloudActivity2.this.getApplicationContext(), "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
            return;
        }

        telephone = tv_cphone.getText().toString() + telephone;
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
                        msg.what = 36;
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

    public void GotoChangeCode() {
        Intent intent = new Intent(getApplicationContext(), ChangeCountryCode.class);
        // The current label is parsed back into AppConfig.COUNTRY_CODE, e.g. "+44" becomes 44, so
        // the picker starts from the shown code.
        AppConfig.COUNTRY_CODE = Integer.parseInt(tv_cphone.getText().toString().replaceAll("\\+", ""));
        startActivityForResult(intent, CHANGE_COUNTRY_CODE);
        overridePendingTransition(R.anim.tran_in4, R.anim.tran_out4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not read; the choice arrives through AppConfig.COUNTRY_CODE, so
        // the label is refreshed from whatever that field holds, even when nothing new was picked.
        if (requestCode == CHANGE_COUNTRY_CODE) {
            tv_cphone.setText("+" + AppConfig.COUNTRY_CODE);

            if (AppConfig.COUNTRY_CODE == 86) {
                selectregionvlue = 0;
            } else {
                selectregionvlue = 1;
            }
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    protected class myTextWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @SuppressLint("NewApi")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit clears the number row's selected state and sets the button from the field's
            // length: enabled at full opacity for one or more characters, disabled at 0.6 opacity
            // when empty.
            mRlyRegisterPhone.setSelected(false);
            int phoneLength = phoneEdit.getText().length();
            if (phoneLength > 0) {
                tv_sign_up_stepone.setAlpha(1);
                tv_sign_up_stepone.setEnabled(true);
            } else {
                tv_sign_up_stepone.setAlpha((float) 0.6);
                tv_sign_up_stepone.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
