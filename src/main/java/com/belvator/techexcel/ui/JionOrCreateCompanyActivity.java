/*
 * Starts two independent loads in onCreate. Invitations arrive through a Retrofit callback into
 * companies, which backs the adapter; company types are fetched on an io thread and appended to
 * typeList, which the type dialog reads. Picking a type sets type and category, and both are
 * needed before createCompany sends a request. Accepting an invitation and creating a company both
 * end in makeCurrent. That method switches the school through MasterServiceManager, saves the
 * preference, and only then finishes the screen.
 */
package com.belvator.techexcel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.AddSyncRoomTypeBean;
import com.belvator.techexcel.bean.Company;
import com.belvator.techexcel.bean.MySchool;
import com.belvator.techexcel.bean.params.AcceptInvitationsParams;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.MasterServiceManager;
import com.belvator.techexcel.dialog.SelectCompanyTypeDialog;
import com.belvator.techexcel.response.InvitationsResponse;
import com.belvator.techexcel.response.NetworkResponse;
import com.google.gson.Gson;
import com.ub.techexcel.adapter.InviteCompanyAdapter;
import com.ub.techexcel.service.ConnectService;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Where a user without an organization is sent to join or create one: the companies that invited
 * the user, to join or reject (InviteCompanyAdapter), and a new company's name and type
 * (SelectCompanyTypeDialog). The joined or created company becomes the current one.
 */
public class JionOrCreateCompanyActivity extends Activity implements View.OnClickListener,
        InviteCompanyAdapter.OnSoundtrackClickedListener, SelectCompanyTypeDialog.OnDocSelectedListener {

    /**
     * Filled by loadInvitations and trimmed on reject; each change is followed by
     * notifyDataSetChanged on the adapter built over it.
     */
    private final List<Company> companies = new ArrayList<>();
    private InviteCompanyAdapter inviteCompanyAdapter;
    /** Handed to SelectCompanyTypeDialog, filled in place when the types arrive. */
    private final List<AddSyncRoomTypeBean.RetDataBean> typeList = new ArrayList<>();
    /**
     * type is the top-level choice and category its child, both set together by onDocSelected;
     * both stay null until the user picks one.
     */
    private AddSyncRoomTypeBean.RetDataBean type, category;
    private EditText nameText;
    private TextView typeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_or_create_company);
        nameText = findViewById(R.id.et_company_name);
        typeText = findViewById(R.id.tv_company_type);
        RecyclerView inviteView = findViewById(R.id.rv_invite_company);
        inviteView.setLayoutManager(new LinearLayoutManager(this));
        inviteCompanyAdapter = new InviteCompanyAdapter(this, companies);
        inviteCompanyAdapter.setOnSoundtrackClickedListener(this);
        inviteView.setAdapter(inviteCompanyAdapter);
        findViewById(R.id.layout_back).setOnClickListener(this);
        typeText.setOnClickListener(this);
        findViewById(R.id.tv_create_company).setOnClickListener(this);
        // The two loads do not wait for each other, so tapping the type row early opens the dialog
        // over whatever typeList holds at that moment.
        loadInvitations();
        loadTypes();
    }

    private void loadInvitations() {
        ServiceInterfaceTools.getinstance().getCompanyInvitations().enqueue(new Callback<InvitationsResponse>() {
            @Override
            public void onResponse(Call<InvitationsResponse> call, Response<InvitationsResponse> response) {
                // Only a successful HTTP reply with RetCode 0 adds companies; any other reply or a
                // failure leaves the list as it was, with no message.
                if (response.isSuccessful() && response.body().getRetCode() == 0) {
                    companies.addAll(response.body().getRetData().getCompanyList());
                    inviteCompanyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<InvitationsResponse> call, Throwable t) {
            }
        });
    }

    private void loadTypes() {
        // The string only triggers the chain: map ignores it and makes the blocking type request
        // on an io thread, and the result is handled on the main thread.
        Observable.just("types").observeOn(Schedulers.io()).map(new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String s) throws Exception {
                return ServiceInterfaceTools.getinstance().getCompanyTypeList();
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                AddSyncRoomTypeBean bean = new Gson().fromJson(jsonObject.toString(), AddSyncRoomTypeBean.class);
                // A reply without RetData leaves typeList as it was.
                if (bean.getRetData() != null) {
                    typeList.addAll(bean.getRetData());
                }
            }
        }).subscribe();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_company_type:
                // A new dialog is built on each tap, over the same typeList.
                SelectCompanyTypeDialog dialog = new SelectCompanyTypeDialog(this, typeList);
                dialog.setOnSpaceSelectedListener(this);
                dialog.show(typeText);
                break;
            case R.id.tv_create_company:
                createCompany();
                break;
        }
    }

    @Override
    public void onDocSelected(AddSyncRoomTypeBean.RetDataBean col, AddSyncRoomTypeBean.RetDataBean child) {
        type = col;
        category = child;
        // For a type named A with child B the row reads "A / B".
        typeText.setText(col.getName() + " / " + child.getName());
    }

    /** Join: the user becomes a member and the company the current one. Reject drops the invitation. */
    @Override
    public void onResonseClick(final boolean isJoin, final Company company) {
        Call<NetworkResponse> call;
        if (isJoin) {
            AcceptInvitationsParams params = new AcceptInvitationsParams();
            // The accept call takes an array of company ids; one tap accepts a single company,
            // sent as an array of one.
            params.setCompanyList(new int[]{company.getCompanyID()});
            call = ServiceInterfaceTools.getinstance().acceptCompanyInvitations(params);
        } else {
            call = ServiceInterfaceTools.getinstance().rejectCompanyInvitation(company.getCompanyID());
        }
        call.enqueue(new Callback<NetworkResponse>() {
            @Override
            public void onResponse(Call<NetworkResponse> call, Response<NetworkResponse> response) {
                // An HTTP error ends quietly here; only a network failure shows a toast, in
                // onFailure.
                if (!response.isSuccessful()) {
                    return;
                }
                // A RetCode other than 0 shows the server's message and leaves the list unchanged,
                // whether joining or rejecting.
                if (response.body().getRetCode() != 0) {
                    Toast.makeText(JionOrCreateCompanyActivity.this, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                } else if (isJoin) {
                    // A join does not remove the row; makeCurrent closes the screen once the
                    // preference is saved.
                    makeCurrent(company.getCompanyID(), company.getCompanyName());
                } else {
                    // Only a confirmed reject removes the company from the shown list.
                    companies.remove(company);
                    inviteCompanyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<NetworkResponse> call, Throwable t) {
                Toast.makeText(JionOrCreateCompanyActivity.this, R.string.network_request_exception, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void createCompany() {
        // Trimmed, so a name of spaces only is rejected as empty.
        final String name = nameText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only category is checked, because onDocSelected sets type and category in the same call;
        // a non-null category means type was set too.
        if (category == null) {
            Toast.makeText(this, R.string.type_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed name travels through map as s, so the create request runs on an io thread.
        Observable.just(name).observeOn(Schedulers.io()).map(new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String s) throws Exception {
                return ServiceInterfaceTools.getinstance().createCompany(s, type.getTypeID(), category.getTypeID());
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                // optInt gives -1 when RetCode is absent, so such a reply counts as a failure and
                // shows the reply's ErrorMessage.
                if (jsonObject.optInt("RetCode", -1) == 0) {
                    // The new company comes back as a school; its SchoolID and SchoolName are made
                    // current, just as an accepted invitation is.
                    JSONObject school = jsonObject.getJSONObject("RetData");
                    makeCurrent(school.getInt("SchoolID"), school.getString("SchoolName"));
                } else {
                    Toast.makeText(JionOrCreateCompanyActivity.this, jsonObject.optString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                }
            }
        }).subscribe();
    }

    /**
     * Makes the company the current one, as MasterServiceManager switches schools, saves it as the
     * user's preference 10001 (which the next sign-in reads), then closes.
     */
    private void makeCurrent(final int schoolId, final String schoolName) {
        MySchool school = new MySchool();
        school.setSchoolID(schoolId);
        school.setSchoolName(schoolName);
        // Saving the preference waits for switchWorking, so it is written only after the manager
        // has switched schools.
        MasterServiceManager.getManager(this).resetUrlBaseSchool(school, false, new MasterServiceManager.WorkingServiceListener() {
            @Override
            public void switchWorking() {
                Observable.just(schoolId).observeOn(Schedulers.io()).map(new Function<Integer, JSONObject>() {
                    @Override
                    public JSONObject apply(Integer id) throws Exception {
                        // PreferenceText is the school object turned into a string by
                        // concatenation with "", so the request carries JSON text inside a JSON
                        // field, for example
                        // {"SchoolID":12,"SchoolName":"Lab","SubSystemData":""}.
                        JSONObject preference = new JSONObject().put("FieldID", 10001).put("PreferenceText", ""
                                + new JSONObject().put("SchoolID", id).put("SchoolName", schoolName).put("SubSystemData", ""));
                        return ConnectService.submitDataByJsonMaster(AppConfig.URL_PUBLIC + "User/AddOrUpdateUserPreference", preference);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // Finishes once the request returns a reply, whatever the reply says.
                        finish();
                    }
                }).subscribe();
            }
        });
    }
}
