/*
 * Lets the user pick one or more contacts and then opens a conversation. Depending on an intent
 * flag, the presenter is asked for either the user's contacts or the school contacts, and its
 * callback keeps that full list while copying it into the list the adapter shows. Typing or a
 * search action rebuilds the shown list by matching names against the kept list, and each rebuild
 * assigns sort letters and re-sorts before the adapter is refreshed. Confirming with one selected
 * contact opens a private chat at once; with several, the presenter creates a group and
 * CreateChatGroupView announces it and opens the group chat.
 */
package com.ub.service.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.SelectContactAdapter;
import com.belvator.techexcel.bean.CreateGroupBean;
import com.belvator.techexcel.bean.EventRefreshChatList;
import com.belvator.techexcel.bean.SelectContactBean;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.message.GroupMessage;
import com.belvator.techexcel.help.SideBar;
import com.belvator.techexcel.help.SideBarSortHelp;
import com.belvator.techexcel.mvp.BaseActivity;
import com.belvator.techexcel.mvp.presenter.SelectContactPresenter;
import com.belvator.techexcel.mvp.view.SelectContactView;
import com.ub.techexcel.tools.CharacterParser;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectContactActivity extends BaseActivity<SelectContactPresenter>
        implements SelectContactView, SideBar.OnTouchingLetterChangedListener, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Intent extra key: true loads the user's contacts, while false or absent loads the school
     * contacts.
     */
    public static final String ISDIALOGUE = "isDialogue";

    @Bind(R.id.iv_titlebar_back)
    ImageView mBack;
    @Bind(R.id.tv_titlebar_title)
    TextView mTitlebarTitle;

    //搜索框
    @Bind(R.id.et_search)
    EditText mEtSearchContact;

    @Bind(R.id.rv_select_contact)
    RecyclerView mRvSelectContact;

    @Bind(R.id.txt_no_contacts)
    RelativeLayout txt_no_contacts;

    //右边导航sidebar
    @Bind(R.id.select_contact_sidebar)
    SideBar mSelectContactSidebar;

    @Bind(R.id.btn_select_contact_ok)
    Button mBtnSelectContactOk;

    private SelectContactAdapter mSelectContactAdapter;
    /**
     * Rows currently shown, passed to the adapter at construction; the code only clears and
     * refills it in place and then calls notifyDataSetChanged.
     */
    private List<SelectContactBean.RetDataBean> mContactList =new ArrayList<>();
    /**
     * Scratch list rebuilt from the shown rows each time the OK button is pressed.
     */
    private List<SelectContactBean.RetDataBean> mSelectContactList =new ArrayList<>();
    private List<SelectContactBean.RetDataBean> mUserContactList;       //存储用户职联系人的集合
    private List<SelectContactBean.RetDataBean> mSchoolContactList;     //存储学校职联系人的集合
    private boolean mIsDialogue;
    private InputMethodManager mImm;    //键盘管理器
    private CharacterParser characterParser;    //拼音转换工具类


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_contact;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SelectContactPresenter();
    }

    @Override
    protected void initView() {
        // initData reads mIsDialogue to choose which list to request, so this must run before
        // initData.
        mIsDialogue = getIntent().getBooleanExtra(ISDIALOGUE, false);
        mTitlebarTitle.setText(R.string.select_contact2);
        mSelectContactSidebar.setOnTouchingLetterChangedListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvSelectContact.setLayoutManager(linearLayoutManager);
        mSelectContactAdapter = new SelectContactAdapter(this, mContactList);
        mRvSelectContact.setAdapter(mSelectContactAdapter);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mBtnSelectContactOk.setOnClickListener(this);
        mEtSearchContact.setOnEditorActionListener(this);
        mEtSearchContact.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        characterParser = new CharacterParser();

        if (mIsDialogue){
            //获取用户职联系人列表
            mPresenter.requestUserContactList();
        }else {
            //获取学校职联系人列表
            String type ="0,1,2,3,4,5,6,7,8,9";     //获取学校或者小组联系人的参数
            mPresenter.requestSchoolContactList(type);
        }

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Looks up the first row for the touched letter in the shown list; -1 means no row has
        // that letter, and then the list stays where it is.
        int position = SideBarSortHelp.getPositionForSectionContact(mContactList, s.charAt(0));

        if(position != -1){
            mRvSelectContact.smoothScrollToPosition(position);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    /**
     * Runs on every edit. An empty box restores the whole kept list; otherwise only names
     * containing the text are kept, and the match is case-sensitive, so "An" finds "Anna" but not
     * "anna". The user list is used whenever it has arrived, and the school list only when it has
     * not.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = mEtSearchContact.getText().toString();
        mContactList.clear();

        if (TextUtils.isEmpty(name)) {
            //判断是用户职联系人还是教育职联系人
            if (mUserContactList != null) {
                mContactList.addAll(mUserContactList);
            }else if (mSchoolContactList != null){
                mContactList.addAll(mSchoolContactList);
            }
            sortList();
            mSelectContactAdapter.notifyDataSetChanged();
        }else {
            //判断是用户职联系人还是教育职联系人
            if (mUserContactList != null) {
                for (SelectContactBean.RetDataBean schoolContact : mUserContactList) {
                    String schoolContactName = schoolContact.getName();
                    if (schoolContactName.contains(name)) {
                        mContactList.add(schoolContact);
                    }
                }
            }else if (mSchoolContactList != null) {
                for (SelectContactBean.RetDataBean schoolContact : mSchoolContactList) {
                    String schoolContactName = schoolContact.getName();
                    if (schoolContactName.contains(name)) {
                        mContactList.add(schoolContact);
                    }
                }
            }
            sortList();
            mSelectContactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the keyboard's search action or a hardware search key press; any other action
        // returns false so the default editor handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Hides the keyboard before filtering; the filtering below then rebuilds the shown
            // list the same way as onTextChanged.
            mImm.hideSoftInputFromWindow(mEtSearchContact.getWindowToken(), 0);

            String name = mEtSearchContact.getText().toString();
            mContactList.clear();

            if (TextUtils.isEmpty(name)) {
                //判断是用户职联系人还是教育职联系人
                if (mUserContactList != null) {
                    mContactList.addAll(mUserContactList);
                }else if (mSchoolContactList != null){
                    mContactList.addAll(mSchoolContactList);
                }

                sortList();
                mSelectContactAdapter.notifyDataSetChanged();
                // Returning true marks the action as handled.
                return true;
            }

            //判断是用户职联系人还是教育职联系人
            if (mUserContactList != null) {
                for (SelectContactBean.RetDataBean schoolContact : mUserContactList) {
                    String schoolContactName = schoolContact.getName();
                    if (schoolContactName.contains(name)) {
                        mContactList.add(schoolContact);
                    }
                }
            }else if (mSchoolContactList != null) {
                for (SelectContactBean.RetDataBean schoolContact : mSchoolContactList) {
                    String schoolContactName = schoolContact.getName();
                    if (schoolContactName.contains(name)) {
                        mContactList.add(schoolContact);
                    }
                }
            }

            sortList();
            mSelectContactAdapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_titlebar_back:                 //返回按钮
                finish();
                break;
            case R.id.btn_select_contact_ok:            //确定按钮
                enterContact();
                break;
        }
    }

    /**
     * Only rows in the shown list are checked, so a selected contact that the current search
     * filters out is not included.
     */
    private void enterContact() {
        mSelectContactList.clear();
        for (SelectContactBean.RetDataBean contact:mContactList) {
            boolean isSelected = contact.isSelected();
            if (isSelected)mSelectContactList.add(contact);
        }

        if (mSelectContactList.size()>0){
            //如果大于1才需要生成小组
            if (mSelectContactList.size() == 1){
                final SelectContactBean.RetDataBean contactBean = mSelectContactList.get(0);

                //设置个人资料提供者
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        // Supplies a name only for the chosen contact's id and returns null for
                        // any other id.
                        if (!String.valueOf(contactBean.getRongCloudUserID()).equals(s)) return null;
                        return new UserInfo(String.valueOf(contactBean.getRongCloudUserID()),contactBean.getName(),null);
                    }
                },true);

                RongIM.getInstance().startPrivateChat(this, String.valueOf(contactBean.getRongCloudUserID()), contactBean.getName());
                // The activity closes right after starting the private chat.
                finish();
            }else if(mSelectContactList.size()>1){
                // With two or more contacts, the chat starts only after the presenter reports the
                // new group through CreateChatGroupView.
                mPresenter.createChatGroup(mSelectContactList);
            }


        }else {
            toast(getString(R.string.please_select_members_first));
        }
    }

    @Override
    public void selectUserContactListView(List<SelectContactBean.RetDataBean> list) {
        // Keeps the full list for later searches and shows a copy of it; this callback also hides
        // the placeholder and shows the list and OK button, which the school callback does not do.
        mUserContactList =list;
        mContactList.clear();
        mContactList.addAll(list);
        sortList();
        mSelectContactAdapter.notifyDataSetChanged();
        //隐藏占位文字
        txt_no_contacts.setVisibility(View.GONE);
        mRvSelectContact.setVisibility(View.VISIBLE);
        mBtnSelectContactOk.setVisibility(View.VISIBLE);
    }

    /**
     * Sets each shown row's sort letter from the first character of its name's pinyin, e.g. a
     * pinyin starting "zhang" gives "Z" and a name starting with a digit gives "#", then sorts the
     * list in place using the rows' own ordering. The sidebar lookup depends on these letters, so
     * every rebuild of the shown list calls this before refreshing.
     */
    private void sortList() {
        for (SelectContactBean.RetDataBean sourceDateList : mContactList) {
            String sortString = CharacterParser.getPingYin(sourceDateList.getName()).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sourceDateList.setSortLetters(sortString.toUpperCase());
            } else {
                sourceDateList.setSortLetters("#");
            }
        }
        Collections.sort(mContactList);
    }

    @Override
    public void selectSchoolContactListView(List<SelectContactBean.RetDataBean> list) {
        // Stored so that later searches filter the school list; it is used only while no user list
        // is present.
        mSchoolContactList =list;
        mContactList.clear();
        mContactList.addAll(list);
        sortList();
        mSelectContactAdapter.notifyDataSetChanged();

    }

    @Override
    public void CreateChatGroupView(CreateGroupBean.RetDataBean retData) {
        // The group id is made into a string because the chat calls below take string ids.
        String id = retData.getGroupID()+"";
        // 标记对话列表需要更新
        AppConfig.isUpdateDialogue = true;

        // The announcement text is the current user's name followed by the localized "create
        // group" string.
        GroupMessage msg = new GroupMessage( AppConfig.UserName + getResources().getString(R.string.create_group));
        Message myMessage = Message.obtain(id, Conversation.ConversationType.GROUP, msg);

        // The send callbacks do nothing, so the group chat below opens without waiting for the
        // send result.
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });

        // Opens the new group with AppConfig.Name as its title, posts an event asking the chat
        // list to refresh, and then closes this screen.
        RongIM.getInstance().startGroupChat(this, id, AppConfig.Name);
        //刷新会话
        EventBus.getDefault().post(new EventRefreshChatList());
        finish();

    }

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
        // The kept lists are the objects handed over by the presenter, so clearing them here
        // empties those same list objects.
        if (mUserContactList != null){
            mUserContactList.clear();
        }
        if (mSchoolContactList != null){
            mSchoolContactList.clear();
        }
        mContactList.clear();
        mSelectContactList.clear();

        mImm =null;
        mSelectContactAdapter =null;
        characterParser =null;

        super.onDestroy();
    }

}
