/*
 * Lists the sales companies for one account and returns the company the user taps. The companyId
 * extra selects which companies are fetched, and the "index" extra tells the adapter which row was
 * chosen before. The load runs on a worker thread; on success message 17 replaces the shown list
 * in place, and on a failure code message 16 shows the server's error text. Tapping a row returns
 * the company and its position with result code 106. The add button opens AddCompanyActivity under
 * request 100, and a result of 101 from it triggers a reload.
 */
package com.belvator.techexcel.docment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.SyncRoomCompanyAdapter;
import com.belvator.techexcel.app.BaseActivity;
import com.belvator.techexcel.bean.SyncRoomCompany;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ApiTask;
import com.belvator.techexcel.help.ThreadManager;
import com.ub.techexcel.service.ConnectService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanySelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This same list instance is given to the adapter and is only changed on the main thread,
     * followed by notifyDataSetChanged.
     */
    private List<SyncRoomCompany> syncRoomCompanies = new ArrayList<>();
    private ListView lv_company;
    private SyncRoomCompanyAdapter syncRoomCompanyAdapter;
    private ImageView mBack;
    /**
     * Defaults to 0 when the extra is absent; it is used in the list request and passed on to the
     * add screen.
     */
    private int companyId = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_company_select;
    }

    @Override
    protected void initView() {
        companyId = getIntent().getIntExtra("companyId",0);
        // The "index" extra is the earlier chosen row, or -1 when there is none.
        syncRoomCompanyAdapter = new SyncRoomCompanyAdapter(this, syncRoomCompanies,getIntent().getIntExtra("index",-1));
        findViewById(R.id.iv_new_company).setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.img_notice);
        mBack.setOnClickListener(this);
        lv_company = (ListView) findViewById(R.id.lv_company);
        lv_company.setAdapter(syncRoomCompanyAdapter);
        lv_company.setCacheColorHint(0);
        lv_company.setDivider(null);
        getCompanys();
        lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The returned "index" is the tapped row position, the same kind of value this
                // screen reads from its own "index" extra.
                syncRoomCompanyAdapter.setSelPosition(i);
                Intent intent = new Intent();
                intent.putExtra("SyncRoomCompany", (Serializable) syncRoomCompanies.get(i));
                intent.putExtra("index",i);
                CompanySelectActivity.this.setResult(106, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_notice:
                finish();
                break;
            case R.id.iv_new_company:
                Intent intent = new Intent(CompanySelectActivity.this, AddCompanyActivity.class);
                intent.putExtra("companyId",companyId);
                // onActivityResult reloads the list only for this request code.
                startActivityForResult(intent, 100);
                break;
        }
    }

    private void getCompanys() {
        new ApiTask(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread and fills a new list. The adapter's list is replaced
                // and the adapter notified on the main thread, through message 17.
                JSONObject jsonObject = ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "PTCompany/List?companyID="+companyId);
                try {
                    // RetCode 200 and 0 both count as success; any other code sends ErrorMessage
                    // for a toast. A JSON error during parsing sends nothing and leaves the shown
                    // list unchanged.
                    if (jsonObject.getInt("RetCode") == 200 || jsonObject.getInt("RetCode") == 0) {
                        // The adapter's list is cleared before refilling, so reloading after a
                        // company is added does not duplicate rows.
                        List<SyncRoomCompany> companies = new ArrayList<>();
                        JSONArray retData = jsonObject.getJSONArray("RetData");
                        for (int i = 0; i < retData.length(); i++) {
                            SyncRoomCompany syncRoomCompany = new SyncRoomCompany();
                            JSONObject object = retData.getJSONObject(i);
                            syncRoomCompany.setAccountCompanyID(object.getInt("AccountCompanyID"));
                            syncRoomCompany.setCompanyName(object.getString("CompanyName"));
                            syncRoomCompany.setCompanyNote(object.getString("CompanyNote"));
                            syncRoomCompany.setPTCompanyID(object.getInt("PTCompanyID"));
                            syncRoomCompany.setWebSite(object.getString("WebSite"));
                            syncRoomCompany.setContactCount(object.getInt("ContactCount"));
                            companies.add(syncRoomCompany);
                        }
                        Message message = new Message();
                        message.what = 17;
                        message.obj = companies;
                        handler.sendMessage(message);
                    } else{
                        Message message = new Message();
                        message.what = 16;
                        message.obj = jsonObject.getString("ErrorMessage");
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start(ThreadManager.getManager());
    }

    /**
     * Runs on the main thread, where the adapter's list may safely be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    Toast.makeText(CompanySelectActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 17:
                    syncRoomCompanies.clear();
                    syncRoomCompanies.addAll((List<SyncRoomCompany>) msg.obj);
                    syncRoomCompanyAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a 101 result from the add screen reloads the list; backing out of it leaves the
        // list as it was.
        if (requestCode == 100&&resultCode==101){
            getCompanys();
        }
    }
}
