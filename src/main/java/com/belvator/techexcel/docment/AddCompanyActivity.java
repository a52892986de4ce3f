/*
 * Screen for creating a company from a name, website and note. Tapping create checks that the name
 * is not empty, then an ApiTask on the ThreadManager posts the fields to
 * PTCompany/CreatePTCompany. The worker thread never touches views; it hands results to the
 * Handler as message 17 on success or 16 with error text. On 17 the activity returns result code
 * 101 to its caller and finishes, and on 16 it shows a toast.
 */
package com.belvator.techexcel.docment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.app.BaseActivity;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ApiTask;
import com.belvator.techexcel.help.ThreadManager;
import com.belvator.techexcel.tool.ContainsEmojiEditText;
import com.ub.techexcel.service.ConnectService;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCompanyActivity extends BaseActivity implements View.OnClickListener {


    private ContainsEmojiEditText ed_nc_name, ed_nc_website, ed_nc_remark;
    /**
     * Read from the launching intent, falling back to 0 when the extra is absent; it is sent to
     * the server as AccountCompanyID.
     */
    private int companyId = 0;
    private ImageView mBack;

    @Override
    protected int setLayout() {
        return R.layout.activity_new_company;
    }

    @Override
    protected void initView() {

        companyId=getIntent().getIntExtra("companyId",0);

        mBack = (ImageView) findViewById(R.id.img_notice);
        ed_nc_name = (ContainsEmojiEditText) findViewById(R.id.ed_nc_name);
        ed_nc_website = (ContainsEmojiEditText) findViewById(R.id.ed_nc_website);
        ed_nc_remark = (ContainsEmojiEditText) findViewById(R.id.ed_nc_remark);

        findViewById(R.id.tv_nc_create).setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_notice:
                finish();
                break;
            case R.id.tv_nc_create:
                // Only the name is required; the website and note fields may be sent as empty
                // strings.
                if (TextUtils.isEmpty(ed_nc_name.getText().toString())) {
                    Toast.makeText(AddCompanyActivity.this, "请输入名称", Toast.LENGTH_LONG).show();
                    return;
                }
                createCompany();
                break;
        }
    }

    /**
     * 创建客户
     */
    private void createCompany() {
        new ApiTask(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("CompanyID", "-1");
                    jsonObject.put("AccountCompanyID", companyId);
                    jsonObject.put("CompanyName", ed_nc_name.getText().toString());
                    jsonObject.put("CompanyNote", ed_nc_remark.getText().toString());
                    jsonObject.put("WebSite", ed_nc_website.getText().toString());
                    // This is a blocking network call, made on the ApiTask's worker thread rather
                    // than the main thread.
                    JSONObject responsedata = ConnectService.submitDataByJsonMaster(AppConfig.URL_PUBLIC + "PTCompany/CreatePTCompany", jsonObject);
                    // If the response has no RetCode, or a failed one has no ErrorMessage,
                    // getString throws JSONException, and the catch below reports the generic
                    // network error instead.
                    String retcode = responsedata.getString("RetCode");
                    Message msg = new Message();
                    if (retcode.equals("0")) {
                        msg.what = 17;
                        msg.obj = responsedata.toString();
                    } else {
                        msg.what = 16;
                        String ErrorMessage = responsedata.getString("ErrorMessage");
                        msg.obj = ErrorMessage;
                    }
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This builds the same what-16 message as the explicit path, with the
                    // localized network-error string as its text.
                    handler.obtainMessage(16, getString(R.string.network_request_exception)).sendToTarget();
                }
            }
        }).start(ThreadManager.getManager());

    }

    /**
     * A Handler built without a Looper attaches to the thread that constructs it. This field is
     * initialized while the activity is created on the main thread, so handleMessage can show
     * toasts and finish the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    Toast.makeText(AddCompanyActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 17:
                    // Only the result code tells the caller a company was created; the response
                    // JSON stored in msg.obj is not passed back.
                    setResult(101);
                    AddCompanyActivity.this.finish();
                    break;
            }
        }
    };

}
