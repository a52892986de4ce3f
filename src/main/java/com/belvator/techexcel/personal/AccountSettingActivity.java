/*
 * Shows one organization's settings. onCreate reads schoolId, wires the admin strip and four
 * clickable rows, registers on the EventBus and starts load, which fetches the organization list
 * and the admin contacts on an io thread and fills the name and admin strip on the main thread.
 * The admins and members rows open the same member list with a different type; the document-mode
 * row opens a popup whose choice comes back as an EventDocMode in receiveDocMode. The bus
 * registration lasts until onDestroy.
 */
package com.belvator.techexcel.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.AccountSettingAdminAdapter;
import com.belvator.techexcel.bean.Attendee;
import com.belvator.techexcel.bean.CompanyMemberBean;
import com.belvator.techexcel.bean.OrganizationListBean;
import com.belvator.techexcel.bean.params.EventDocMode;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.SelectDocModePopup;
import com.google.gson.Gson;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The settings of an organization the user owns (extra "schoolId"): its name and admins, the rows
 * to its admins and members (CompanyMemberListActivity) and its document mode (SelectDocModePopup).
 */
public class AccountSettingActivity extends Activity implements View.OnClickListener {

    /**
     * Read from the intent; 0 when the extra is absent.
     */
    private int schoolId;
    private TextView nameView;
    /**
     * Backs adminAdapter; load appends to it and then notifies the adapter.
     */
    private final List<Attendee> admins = new ArrayList<>();
    private AccountSettingAdminAdapter adminAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        schoolId = getIntent().getIntExtra("schoolId", 0);
        nameView = findViewById(R.id.tv_account_setting_name);
        RecyclerView adminView = findViewById(R.id.rv_account_setting_admin);
        // Admins are laid out in one horizontal row.
        adminView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adminAdapter = new AccountSettingAdminAdapter(this, admins, 1);
        adminView.setAdapter(adminAdapter);
        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.tv_account_setting_admins).setOnClickListener(this);
        findViewById(R.id.tv_account_setting_members).setOnClickListener(this);
        findViewById(R.id.tv_account_setting_doc_mode).setOnClickListener(this);
        // Registered here, before any popup can post, so receiveDocMode sees a mode chosen on this
        // screen.
        EventBus.getDefault().register(this);
        load();
    }

    /** The organization's name from the user's organizations, and its admins (roles 7, 8). */
    private void load() {
        // The two blocking requests run one after the other on an io thread; both replies reach
        // doOnNext together as a two-element array, the organization list first.
        Observable.just(schoolId).observeOn(Schedulers.io()).map(new Function<Integer, JSONObject[]>() {
            @Override
            public JSONObject[] apply(Integer id) throws Exception {
                ServiceInterfaceTools tools = ServiceInterfaceTools.getinstance();
                return new JSONObject[]{tools.requestOrganizationList(AppConfig.UserID),
                        tools.requestSchoolContactList("7,8", "", 0, id)};
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject[]>() {
            @Override
            public void accept(JSONObject[] replies) throws Exception {
                Gson gson = new Gson();
                List<OrganizationListBean.RetDataBean> schools = gson.fromJson(replies[0].toString(), OrganizationListBean.class).getRetData();
                // There is no break, so if several entries share the id the last one's name is
                // shown; a null list leaves the name as it was.
                for (int i = 0; schools != null && i < schools.size(); i++) {
                    if (schools.get(i).getSchoolID() == schoolId) {
                        nameView.setText(schools.get(i).getSchoolName());
                    }
                }
                List<CompanyMemberBean.RetDataBean> members = gson.fromJson(replies[1].toString(), CompanyMemberBean.class).getRetData();
                // Each contact becomes an Attendee for the adapter, its numeric user id turned
                // into a string. admins is appended to, not cleared, which holds because load runs
                // only from onCreate.
                for (int i = 0; members != null && i < members.size(); i++) {
                    Attendee attendee = new Attendee();
                    attendee.setMemberID(String.valueOf(members.get(i).getUserID()));
                    attendee.setMemberName(members.get(i).getUserName());
                    attendee.setAvatarUrl(members.get(i).getAvatarUrl());
                    admins.add(attendee);
                }
                // One refresh after all admins are added.
                adminAdapter.notifyDataSetChanged();
            }
        }).subscribe();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_account_setting_admins:
            case R.id.tv_account_setting_members:
                Intent intent = new Intent(this, CompanyMemberListActivity.class);
                // Admins open the list with type 0 and members with 1; both pass the same
                // schoolId.
                intent.putExtra(CompanyMemberListActivity.MEMBERTYPE, v.getId() == R.id.tv_account_setting_admins ? 0 : 1);
                intent.putExtra("schoolId", schoolId);
                startActivity(intent);
                break;
            case R.id.tv_account_setting_doc_mode:
                // The popup reports the picked mode through the EventBus rather than a return
                // value.
                SelectDocModePopup popup = new SelectDocModePopup();
                popup.getPopwindow(this);
                popup.StartPop();
                break;
        }
    }

    /** The mode is the current company's: it changes only when this organization is the current one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDocMode(EventDocMode eventDocMode) {
        if (schoolId == AppConfig.SchoolID) {
            AppConfig.SchoolSimpleMode = eventDocMode.getMode();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate; without it the bus would keep delivering to a finished
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
