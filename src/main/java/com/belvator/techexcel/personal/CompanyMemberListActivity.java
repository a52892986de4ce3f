/*
 * Shows a company's admins or members in a paged, pull-to-refresh list with a local name filter.
 * The presenter loads pages, and CompanyMemberListView collects them into a full list; a filtered
 * copy, which the adapter shares, is rebuilt from it on every keystroke. Contacts chosen elsewhere
 * arrive as an EventBus event. They are sent to the service on an IO thread, and a success reloads
 * page 0. The activity registers on the bus in onCreate and unregisters in onDestroy.
 */
package com.belvator.techexcel.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.CompanyMemberAdapter;
import com.belvator.techexcel.bean.CompanyMemberBean;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.params.EventAddCompanyMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.AddCompanyMemberActivity;
import com.belvator.techexcel.help.CompanyMemberMoreDialog;
import com.belvator.techexcel.mvp.BaseActivity;
import com.belvator.techexcel.mvp.presenter.CompanyMemberListPresenter;
import com.belvator.techexcel.mvp.view.CompanyMemberListView;
import com.belvator.techexcel.ui.InviteFromPhoneActivity;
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

public class CompanyMemberListActivity extends BaseActivity<CompanyMemberListPresenter> implements CompanyMemberListView,
        TextWatcher,TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener2<ScrollView>{
    /**
     * Intent extra key read in initView; when it is absent the type defaults to 0.
     */
    public static final String MEMBERTYPE = "membertype";

    @Bind(R.id.iv_titlebar_back)
    ImageView mIvTitlebarBack;
    @Bind(R.id.tv_titlebar_title)
    TextView mTvTitlebarTitle;
    @Bind(R.id.et_company_member_name)
    EditText mEtCompanyMemberName;
    @Bind(R.id.layout_add)
    RelativeLayout mRllAddIcon;
    @Bind(R.id.pull_to_refresh_memeber)
    PullToRefreshScrollView mRefreshMember;
    @Bind(R.id.list_company_member_list)
    RecyclerView mRvCompanyMember;

    /**
     * Every row loaded so far, from page 0 up to mPage; it is the unfiltered source that
     * onTextChanged filters.
     */
    private List<CompanyMemberBean.RetDataBean> mAllMemberList = new ArrayList<>();
    /**
     * The adapter holds this exact list instance, so it is only cleared and refilled in place,
     * followed by notifyDataSetChanged.
     */
    private List<CompanyMemberBean.RetDataBean> mMemberList = new ArrayList<>();

    private CompanyMemberAdapter mCompanyMemberAdapter;

    private int mMemberType;// 0 admin, 1 member
    /**
     * Zero-based page index sent to the presenter: pull-down and successful invites or role
     * changes reset it to 0, and pull-up increments it. CompanyMemberListView uses it to decide
     * between replacing and appending.
     */
    private int mPage = 0;
    private int schoolId;
    private CompanyMemberMoreDialog mCompanyMemberMoreDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_company_member_list;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CompanyMemberListPresenter();
    }

    @Override
    protected void initView() {
        mMemberType = getIntent().getIntExtra(MEMBERTYPE, 0);
        // Falls back to AppConfig.SchoolID when the caller passed no schoolId.
        schoolId = getIntent().getIntExtra("schoolId", AppConfig.SchoolID);

        String title = "";
        // Any type other than 0 or 1 leaves the title empty.
        if (mMemberType == 0) {
            title = getString(R.string.as_admin);
        } else if (mMemberType == 1) {
            title = getString(R.string.company_member_list);
        }
        mTvTitlebarTitle.setText(title);

        // BOTH lets a pull-down reload page 0 and a pull-up fetch the next page; only the footer
        // (false, true) gets the load-more labels.
        mRefreshMember.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout footerLables = mRefreshMember.getLoadingLayoutProxy(false, true);
        footerLables.setPullLabel(getResources().getString(R.string.pull_up_loading));
        footerLables.setRefreshingLabel(getResources().getString(R.string.loading));
        footerLables.setReleaseLabel(getResources().getString(R.string.release_to_load_more));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvCompanyMember.setLayoutManager(linearLayoutManager);
        // The adapter gets mMemberList itself, so filtering here changes what it renders.
        mCompanyMemberAdapter = new CompanyMemberAdapter(CompanyMemberListActivity.this
                , mMemberList, CompanyMemberListActivity.this);
        mRvCompanyMember.setAdapter(mCompanyMemberAdapter);
    }

    @Override
    protected void initListener() {
        mIvTitlebarBack.setOnClickListener(this);
        mRllAddIcon.setOnClickListener(this);
        mEtCompanyMemberName.addTextChangedListener(this);
        mEtCompanyMemberName.setOnEditorActionListener(this);

        mRefreshMember.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Initial load uses page 0 with the type and school read in initView.
        mPresenter.requestComPanyMemberList(mMemberType, mPage,schoolId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.layout_add:
                // Admin lists open AddCompanyMemberActivity with the school and type; its answer
                // comes back through receiverEventAddCompanyMember. Other lists open the phone
                // invite screen with invite_type 5.
                if (mMemberType == 0) {
                    Intent intentAdmin = new Intent(this, AddCompanyMemberActivity.class);
                    intentAdmin.putExtra("schoolId",schoolId);
                    intentAdmin.putExtra("membertype",mMemberType);
                    startActivity(intentAdmin);
                } else {
                    Intent intent = new Intent(this, InviteFromPhoneActivity.class);
                    intent.putExtra("invite_type", 5);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Runs on the main thread. It joins every contact's user id with commas and keeps only the
     * first contact's phone. For ids 3 and 7 the loop builds "3,7," and the trailing comma is cut
     * to "3,7". An empty list leaves both strings empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEventAddCompanyMember(EventAddCompanyMember eventAddCompanyMember) {
        List<FriendContact> friendContacts = eventAddCompanyMember.getFriendContacts();
        String phone="";
        String userIds = "";
        for (int i = 0; i < friendContacts.size(); i++) {
            userIds += friendContacts.get(i).getUserId() + ",";
            if (i==0){
                phone = friendContacts.get(i).getPhone();
            }
        }
        if (!TextUtils.isEmpty(userIds)) {
            userIds = userIds.substring(0, userIds.length() - 1);
        }
        Log.e("receiverEventAddCor",userIds+"  \n  "+phone);
        // Admin list: the setAdmin flag chooses a role change for all ids or an invite of the
        // first phone with type 8. The member list always invites with type 0.
        if (mMemberType == 0) {
            if(eventAddCompanyMember.isSetAdmin()){
                changeContactRole(userIds);
            }else {
                inviteContact(phone,8);
            }
        } else {
            inviteContact(phone,0);
        }

    }

    /**
     * The blocking service call runs in map on the IO scheduler, and the result is handled back on
     * the main thread. Only a reply with RetCode 0 resets paging and reloads the list from page 0.
     */
    private void inviteContact(final String phone, final int type) {
        Observable.just("Request_Invite").observeOn(Schedulers.io()).map(new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String s) throws Exception {
                Log.e("receiverEventAddCor",schoolId+"   88");
                return ServiceInterfaceTools.getinstance().syncInviteNewToCompany3(phone,type,schoolId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                if (jsonObject.has("RetCode") && jsonObject.getInt("RetCode") == 0) {
                    mPage = 0;
                    Log.e("receiverEventAddCor",schoolId+"   99");
                    mPresenter.requestComPanyMemberList(mMemberType, mPage,schoolId);
                }
            }
        }).subscribe();

    }

    /**
     * Same shape as inviteContact, but it sends the comma-joined ids to set them as admins and
     * reloads page 0 on RetCode 0.
     */
    private void changeContactRole(final String userids) {
        Observable.just("Request_Invite").observeOn(Schedulers.io()).map(new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String s) throws Exception {
                return ServiceInterfaceTools.getinstance().syncSetAdminCompany2(userids,schoolId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                if (jsonObject.has("RetCode") && jsonObject.getInt("RetCode") == 0) {
                    mPage = 0;
                    mPresenter.requestComPanyMemberList(mMemberType, mPage,schoolId);
                }

            }
        }).subscribe();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Rebuilds the displayed list from mAllMemberList by case-insensitive substring match on the
     * user name. For example, text "AN" keeps a user named "Dan". With empty text the loop adds
     * nothing because of the length check, and the block below restores the whole list instead.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mMemberList.clear();
        for (int i = 0; i < mAllMemberList.size(); i++) {
            CompanyMemberBean.RetDataBean bean = mAllMemberList.get(i);
            String name = mEtCompanyMemberName.getText().toString();
            String getName = bean.getUserName().toLowerCase();
            String lowerName=name.toLowerCase();
            if (getName.contains(lowerName)&&name.length()>0) {
                mMemberList.add(bean);
            }
        }
        if (mEtCompanyMemberName.getText().toString().length()==0){
            mMemberList.addAll(mAllMemberList);
        }

        mCompanyMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Search on the keyboard, or a hardware search key press, only hides the soft keyboard and
     * consumes the action, since filtering already happened per keystroke. Other actions return
     * false so the default handling runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH && event
                .getAction() == KeyEvent.ACTION_DOWN)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtCompanyMemberName.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        mPage = 0;
        mPresenter.requestComPanyMemberList(mMemberType, mPage,schoolId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Requests the next page; CompanyMemberListView appends it because mPage is no longer 0.
        mPage++;
        mPresenter.requestComPanyMemberList(mMemberType, mPage,schoolId);
    }

    @Override
    public void CompanyMemberListView(List<CompanyMemberBean.RetDataBean> memberList) {
        // Loaded pages go into the full list; the displayed list is rebuilt with the current search text.
        if (mPage==0){
            // Page 0 replaces both lists. Later pages append, so 20 rows on page 0 plus 20 on page
            // 1 gives 40 in mAllMemberList.
            mAllMemberList.clear();
            mMemberList.clear();
        }
        mAllMemberList.addAll(memberList);
        // Reapplies the current search text to the grown list; the position arguments are unused
        // because onTextChanged reads the EditText directly.
        onTextChanged(mEtCompanyMemberName.getText(), 0, 0, 0);

        // Ends the spinner for whichever direction started the request.
        mRefreshMember.onRefreshComplete();
    }

    @Override
    public void moreOptionsClick(CompanyMemberBean.RetDataBean itemBean) {
        // The dialog is built once and reused; only the member shown changes per click.
        if (mCompanyMemberMoreDialog == null) {
            mCompanyMemberMoreDialog = new CompanyMemberMoreDialog(this, this, schoolId);
        }
        mCompanyMemberMoreDialog.setMemberInfo(itemBean);
        mCompanyMemberMoreDialog.show();
    }

    @Override
    public void companyMemberRemoveView(CompanyMemberBean.RetDataBean memberBean) {
        // Removed from both the displayed list and mAllMemberList.
        mMemberList.remove(memberBean);
        // List.remove(Object) drops only the first element equal to memberBean from each list.
        mAllMemberList.remove(memberBean);
        mCompanyMemberAdapter.notifyDataSetChanged();
    }

    /**
     * These three overrides pass straight through to BaseActivity.
     */
    @Override
    public void toast(String msg) {
        super.toast(msg);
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
        // Matches the registration in onCreate so the bus stops delivering events to a destroyed
        // activity; the dialog is then torn down and released.
        EventBus.getDefault().unregister(this);
        mMemberList = null;
        if (mCompanyMemberMoreDialog!=null){
            mCompanyMemberMoreDialog.onDestroy();
            mCompanyMemberMoreDialog=null;
        }
        super.onDestroy();
    }
}
