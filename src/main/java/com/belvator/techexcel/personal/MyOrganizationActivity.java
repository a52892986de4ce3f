/*
 * Shows the organizations of the current user, lets the user leave one after confirming, and then
 * picks a new current school. The presenter loads the list and calls back into the view methods
 * here. After a leave, the entry is dropped and the schools are fetched again through LoginGet.
 * The first school, or a placeholder with id 0, is stored in shared preferences and handed to
 * MasterServiceManager. After that, the chosen school is posted as user preference 10001 on a
 * worker thread. A main-thread handler then reads that preference back, and a background call
 * refreshes the company account info. mSchool, mSharedPreferences and the static AppConfig fields
 * carry state between these steps.
 */
package com.belvator.techexcel.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.MyOrganizationAdapter;
import com.belvator.techexcel.bean.CompanyAccountInfo;
import com.belvator.techexcel.bean.CompanySubsystem;
import com.belvator.techexcel.bean.OrganizationListBean;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.MasterServiceManager;
import com.belvator.techexcel.help.ApiTask;
import com.belvator.techexcel.help.ThreadManager;
import com.belvator.techexcel.info.School;
import com.belvator.techexcel.mvp.BaseActivity;
import com.belvator.techexcel.mvp.presenter.MyOrganizationPresenter;
import com.belvator.techexcel.mvp.view.MyOrganizationView;
import com.belvator.techexcel.start.LoginGet;
import com.belvator.techexcel.ui.MainActivity;
import com.ub.belvator.activity.TeamSpaceBean;
import com.ub.techexcel.service.ConnectService;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrganizationActivity extends BaseActivity<MyOrganizationPresenter> implements MyOrganizationView {
    private static final String TAG = MyOrganizationActivity.class.getSimpleName();

    @Bind(R.id.iv_titlebar_back)
    ImageView mIvBack;
    @Bind(R.id.tv_titlebar_title)
    TextView mTvTitlebarTitle;
    @Bind(R.id.rv_my_organization)
    RecyclerView mRvMyOrganization;
    private MyOrganizationAdapter mMyOrganizationAdapter;
    /**
     * The adapter is built over this list, and organizationListView and
     * affirmanceLeaveOrganizationView change it in place before calling notifyDataSetChanged.
     */
    private List<OrganizationListBean.RetDataBean> mOrganizationList = new ArrayList<>();
    /**
     * Assigned inside getSchool, in either branch. GetSchoolInfo and getCompanyNameList use it
     * without a null check, so they rely on that callback having run first.
     */
    SharedPreferences mSharedPreferences;
    /**
     * Holds the school chosen after a leave; format2 reads its id and name when the preference
     * body is built.
     */
    School mSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_organization;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyOrganizationPresenter();
    }

    @Override
    protected void initView() {
        // Only the title text is set here; the list starts empty until the presenter answers the
        // request made in initData.
        mTvTitlebarTitle.setText(R.string.my_organization);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvMyOrganization.setLayoutManager(linearLayoutManager);
        mMyOrganizationAdapter = new MyOrganizationAdapter(this, mOrganizationList, this);
        mRvMyOrganization.setAdapter(mMyOrganizationAdapter);
    }

    @Override
    protected void initListener() {
        // The activity is the listener, so onClick must tell views apart by id; only the back icon
        // is handled.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The list arrives later through organizationListView rather than as a return value.
        mPresenter.requestOrganizationList(AppConfig.UserID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
        }
    }

    @Override
    public void organizationListView(List<OrganizationListBean.RetDataBean> organizationList) {
        // Appends rather than replaces, so each call adds its entries after any already shown.
        mOrganizationList.addAll(organizationList);
        mMyOrganizationAdapter.notifyDataSetChanged();
    }

    @Override
    public void leaveOrganizationView(final OrganizationListBean.RetDataBean retDataBean) {
        // Only the positive button sends the leave request; the null listener on Cancel just
        // closes the dialog. The message joins the prompt, the school name and the organization
        // label, then adds a question mark.
        new AlertDialog.Builder(this, R.style.ThemeAlertDialog)
                .setTitle(R.string.leave_organization)
                .setMessage(getResources().getString(R.string.are_you_sure_you_want_leave) + retDataBean.getSchoolName() + getString(R.string.organization) + "?")
                .setNegativeButton(getResources().getText(R.string.Cancel) , null)
                .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.requestLeaveOrganization(retDataBean.getSchoolID(), AppConfig.UserID);
                    }
                })
                .show();
    }

    @Override
    public void goToSettingView(OrganizationListBean.RetDataBean retDataBean) {
        Intent intent = new Intent(this, AccountSettingActivity.class);
        // The chosen organization's id goes to AccountSettingActivity under the key "schoolId".
        intent.putExtra("schoolId", retDataBean.getSchoolID());
        startActivity(intent);
    }

    @Override
    public void affirmanceLeaveOrganizationView(int schoolID) {
        // Drops the left organization from the shown list by matching its id against schoolID.
        for (int i = 0; i < mOrganizationList.size(); i++) {
            if(mOrganizationList.get(i).getSchoolID() == schoolID){
                mOrganizationList.remove(i);
            }
        }
        mMyOrganizationAdapter.notifyDataSetChanged();

        LoginGet loginGet = new LoginGet();
        // The listener is set before GetSchoolInfo is called, so the school list is delivered to
        // it.
        loginGet.setMySchoolGetListener(new LoginGet.MySchoolGetListener() {
            @Override
            public void getSchool(ArrayList<School> schools) {
                // The first school returned becomes current, and its id and role are saved under
                // "SchoolID" and "Role".
                if (schools != null && schools.size() > 0) {
                    mSchool = schools.get(0);
                    mSharedPreferences = getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putInt("SchoolID", mSchool.getSchoolID());
                    editor.putInt("Role", mSchool.getRole());
                    editor.commit();
                } else {
                    // No school left means falling back to a placeholder with id 0 and an empty
                    // name. AppConfig.SchoolID, AppConfig.systemType and the stored system_type,
                    // SchoolID and SchoolName are all reset to match.
                    mSchool = new School();
                    mSchool.setSchoolID(0);
                    mSchool.setSchoolName("");
                    if (mSharedPreferences == null) {
                        mSharedPreferences = getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE);
                    }
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    AppConfig.SchoolID = 0;
                    AppConfig.systemType = 0;
                    editor.putInt("system_type", 0);
                    editor.commit();
                    editor.putInt("SchoolID", 0);
                    editor.putString("SchoolName", "");
                    editor.commit();
                }
                // Both branches leave mSchool non-null, so the switch always goes ahead here.
                switchSchool(mSchool);
            }
        });
        loginGet.GetSchoolInfo(getApplicationContext());
    }

    private void switchSchool(School schools) {
        if (schools != null) {
            // The preference is only posted once the listener reports switchWorking.
            MasterServiceManager.getManager(this).resetUrlBaseSchool(schools, false, new MasterServiceManager.WorkingServiceListener() {
                @Override
                public void switchWorking() {
                    AUUserInfo();
                }
            });
        }
    }

    private void AUUserInfo() {
        // The JSON is built on the calling thread before the task starts, so it captures mSchool
        // as it is at this moment.
        final JSONObject jsonObject = format();
        ApiTask task = new ApiTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request runs on the ThreadManager thread. Its outcome goes back through
                    // handler as a message: 60 carries the response text when RetCode is "0",
                    // otherwise 7 carries the server's ErrorMessage.
                    String strurl = AppConfig.URL_PUBLIC + "User/AddOrUpdateUserPreference";
                    JSONObject responsedata = ConnectService.submitDataByJsonMaster(
                            strurl, jsonObject);
                    Log.e(TAG, strurl + "   " + jsonObject.toString() + "    " + responsedata.toString());
                    String retcode = responsedata.getString("RetCode");
                    Message msg = new Message();
                    if (retcode.equals("0")) {
                        msg.what = 60;
                        msg.obj = responsedata.toString();
                    } else {
                        msg.what = 7;
                        String ErrorMessage = responsedata.getString("ErrorMessage");
                        msg.obj = ErrorMessage;
                    }
                    handler.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is turned into the same code 7 toast, using
                    // the generic network error text.
                    handler.obtainMessage(7, getString(R.string.network_request_exception)).sendToTarget();
                }

            }
        });
        task.start(ThreadManager.getManager());
    }

    /**
     * The preference body nests format2 as a string, not as an object. For the placeholder school
     * it is FieldID 10001 with PreferenceText {"SchoolID":0,"SchoolName":"","SubSystemData":""}.
     */
    private JSONObject format() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("FieldID", 10001);
            jsonObject.put("PreferenceText", "" + format2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject format2() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("SchoolID", mSchool.getSchoolID());
            jsonObject.put("SchoolName", mSchool.getSchoolName());
            jsonObject.put("SubSystemData", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    // 60: preference saved, reload school info; 7: show the server's error message
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // The Handler is created with the activity, so it uses the main looper and handleMessage
        // may show a Toast.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 60:
                    GetSchoolInfo();
                    break;
                case 7:
                    String result = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Reads back preference 10001, the field just written, to decide which id becomes
     * AppConfig.SchoolID. The editor is taken up front and committed inside the callback.
     */
    private void GetSchoolInfo() {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        LoginGet lg = new LoginGet();
        lg.setSchoolTeamGetListener(new LoginGet.SchoolTeamGetListener() {
            @Override
            public void getST(School school) {
                Log.e("GetShoolInfo", "school:" + school);
                if (school != null) {
                    school.getTeamSpaceBean();
                    List<CompanySubsystem> companySubsystems = school.getSubsystems();
                    // If subsystems exist, the first one wins. Its string id, for example "42", is
                    // parsed into AppConfig.SchoolID = 42 and stored with its name, while
                    // realSchoolID below keeps the school's own id.
                    if (companySubsystems != null && companySubsystems.size() != 0) {
                        AppConfig.selectedSubSystemId = school.getSubsystems().get(0).getSubSystemId();
                        AppConfig.SchoolID = Integer.parseInt(AppConfig.selectedSubSystemId);
                        editor.putInt("SchoolID", AppConfig.SchoolID);
                        editor.putString("SchoolName", school.getSubsystems().get(0).getSubSystemName());
                    } else {
                        // Without subsystems, the selected subsystem id is cleared and the
                        // school's own id and name are used.
                        AppConfig.selectedSubSystemId = "";
                        AppConfig.SchoolID = school.getSchoolID();
                        editor.putString("SchoolName", school.getSchoolName());
                    }
                    editor.putInt("realSchoolID", school.getSchoolID());
                    editor.commit();
                } else {
                    // When no school comes back, only the stored name is blanked; the stored ids
                    // keep their earlier values.
                    editor.putString("SchoolName", "");
                    editor.commit();
                }
                // The company info refresh runs whether or not a school was returned.
                getCompanyNameList();
            }
        });
        lg.GetUserPreference(this, "10001");
    }
    @SuppressLint("CheckResult")
    public void getCompanyNameList() {
        // The string item only triggers the chain. observeOn moves doOnNext onto the io scheduler,
        // so the blocking account-info call stays off the main thread.
        Observable.just("request_company_count_info")
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject response = ServiceInterfaceTools.getinstance().syncGetCompanyAccountInfo();
                        if (response.has("code")) {
                            int code = response.getInt("code");
                            // Only code 0 with a data object updates systemType, SchoolSimpleMode
                            // and the stored system_type.
                            if (code == 0) {
                                if (response.has("data")) {
                                    CompanyAccountInfo info = new Gson().fromJson(response.getJSONObject("data").toString(), CompanyAccountInfo.class);
                                    if (info != null) {
                                        Log.e("processLogin","system_type:"+info.getSystemType()+",-"+info.getCompanyName());
                                        AppConfig.systemType = info.getSystemType();
                                        AppConfig.SchoolSimpleMode = info.getMode();
                                        mSharedPreferences.edit().putInt("system_type",info.getSystemType()).commit();
                                    }
                                }
                            }
                            // Any response that has a code field, even a nonzero one, sets
                            // MainActivity.RESUME and posts a TeamSpaceBean event on EventBus.
                            MainActivity.RESUME = true;

                            EventBus.getDefault().post(new TeamSpaceBean());

                        }
                    }
                })
                .subscribe();
    }

    /**
     * This method and the two below hand MyOrganizationView's calls to BaseActivity's own
     * versions.
     */
    @Override
    public void toast(String s) {
        super.toast(s);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // The list and the adapter references are released before the base class runs its
        // teardown.
        mOrganizationList.clear();
        mOrganizationList = null;
        mMyOrganizationAdapter = null;
        super.onDestroy();
    }
}
