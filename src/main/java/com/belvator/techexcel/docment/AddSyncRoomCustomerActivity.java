/*
 * Collects a title, a room type, an optional customer company and three attendee lists, then posts
 * them to the server as one JSON request that creates a sync room. Each list is filled by
 * launching a picker activity with startActivityForResult. onActivityResult rebuilds the list from
 * the returned extras, matched on the request/result pairs 105/106, 107/3, 109/110, 111/3 and
 * 112/3. Room types are fetched once from onCreate on an IO thread and cached in mTypeList, which
 * gates the type picker. Saving runs createSyncRoom on a worker thread, and its reply comes back
 * through the main-thread handler, which shows an error or closes the screen.
 */
package com.belvator.techexcel.docment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.AttendeeAdapter;
import com.belvator.techexcel.app.BaseActivity;
import com.belvator.techexcel.bean.AddSyncRoomTypeBean;
import com.belvator.techexcel.bean.Attendee;
import com.belvator.techexcel.bean.Contact;
import com.belvator.techexcel.bean.SyncRoomCompany;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.AddGroupActivity2;
import com.belvator.techexcel.help.ApiTask;
import com.belvator.techexcel.help.ThreadManager;
import com.belvator.techexcel.info.Customer;
import com.belvator.techexcel.tool.ContainsEmojiEditText;
import com.belvator.techexcel.tool.ToastUtils;
import com.ub.belvator.activity.TeamSpaceBean;
import com.ub.techexcel.service.ConnectService;
import com.ub.techexcel.tools.ServiceInterfaceTools;
import com.ub.techexcel.tools.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSyncRoomCustomerActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Extra key under which the type picker returns the chosen RetDataBean, read back for request
     * 112.
     */
    public static final String SELECTTYPEBEAN = "selecttypebean";
    /**
     * Read from the launching intent's "companyId" extra, defaulting to 0; sent as CompanyID and
     * used to fetch the room types.
     */
    private int companyId = 0;
    private int spaceId = 0;//选择团队空间，创建音想房间对应的空间ID
    /**
     * Customer company chosen in CompanySelectActivity; null until a 105/106 result arrives, and
     * while null the contact row refuses to open its picker.
     */
    private SyncRoomCompany syncRoomCompany;
    private AttendeeAdapter mMemberAdapter,mCustomerContactsAdapter,mCompanyContactsAdapter;
    private RecyclerView mRvMember,mRvCustomerContacts,mRvCompanyContacts;
    private TextView tv_nc_company;
    private RelativeLayout ll_nc_person,ll_nc_contact;
    private LinearLayout ll_nc_company,mLlyType;
    private TextView mTvCheckTypeName;
    /**
     * Refreshed from syncRoomCompany just before each create request; while it stays 0 the
     * PTCompanyID key is left out of the JSON.
     */
    private int PTCompanyID = 0;
    /**
     * Position of the chosen company returned by CompanySelectActivity and passed back to it on
     * the next launch; -1 until a company is picked.
     */
    private int index = -1;
    private ContainsEmojiEditText ed_nc_name;
    /**
     * Server room types; stays null when the fetch returns an empty list, and then the type row
     * only shows a toast.
     */
    private List<AddSyncRoomTypeBean.RetDataBean> mTypeList;
    /**
     * Chosen room type; if still null when saving, a bean with TypeID 1 is created as the default.
     */
    private AddSyncRoomTypeBean.RetDataBean mTypeBean;
    private Gson mGson;
    private InputMethodManager mImm;
    /**
     * Internal members, sent with Role 0. This list and the next two are handed to their adapters
     * by reference and only cleared and refilled in place, so each adapter keeps showing the live
     * list.
     */
    private List<Attendee> members = new ArrayList<>();
    /**
     * Individually picked customers, sent with Role 11.
     */
    private List<Attendee> mPersons = new ArrayList<>();
    /**
     * Contacts of the chosen company, sent with Role 10.
     */
    private List<Attendee> mContactList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the room-type fetch as soon as the screen is created.
        initData();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_new_syncroom;
    }

    @Override
    protected void initView() {
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ed_nc_name = findViewById(R.id.ed_nc_name);
        // Keeps the save button in step with the name field: any text gives alpha 1.0 and enables
        // it, and an empty field gives alpha 0.6 and disables it.
        ed_nc_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ed_nc_name.getText().length() > 0) {
                    findViewById(R.id.as_tv_save).setAlpha(1.0f);
                    findViewById(R.id.as_tv_save).setEnabled(true);
                } else {
                    findViewById(R.id.as_tv_save).setAlpha(0.6f);
                    findViewById(R.id.as_tv_save).setEnabled(false);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Starts disabled, because the watcher only runs once the text changes.
        findViewById(R.id.as_tv_save).setAlpha(0.6f);
        findViewById(R.id.as_tv_save).setEnabled(false);
        tv_nc_company = (TextView) findViewById(R.id.tv_nc_company);
        ll_nc_person = (RelativeLayout) findViewById(R.id.ll_nc_person);
        ll_nc_company = (LinearLayout) findViewById(R.id.ll_nc_company);
        findViewById(R.id.img_notice).setOnClickListener(this);
        findViewById(R.id.ll_nc_create).setOnClickListener(this);
        findViewById(R.id.rl_nc_member).setOnClickListener(this);
        ll_nc_contact = (RelativeLayout) findViewById(R.id.ll_nc_contact);
        ll_nc_contact.setOnClickListener(this);
        findViewById(R.id.ll_nc_person).setOnClickListener(this);
        findViewById(R.id.as_tv_save).setOnClickListener(this);
        // Both extras default to 0 when the caller omits them.
        companyId = getIntent().getIntExtra("companyId", 0);
        spaceId = getIntent().getIntExtra("spaceId",0);
        mLlyType = findViewById(R.id.lly_new_syncrooom_type);
        mTvCheckTypeName = findViewById(R.id.tv_check_sync_room_type_name);
        mRvMember = findViewById(R.id.rv_new_sync_room_member);
        mRvCompanyContacts = findViewById(R.id.rv_new_sync_room_company_contacts);
        mRvCustomerContacts = findViewById(R.id.rv_new_sync_room_customer_contacts);
        // Each RecyclerView needs its own LayoutManager instance, so three 3-column grids are
        // built.
        GridLayoutManager memberManager = new GridLayoutManager(this,3);
        GridLayoutManager companyManager = new GridLayoutManager(this,3);
        GridLayoutManager customerManager = new GridLayoutManager(this,3);
        mRvMember.setLayoutManager(memberManager);
        mRvCompanyContacts.setLayoutManager(companyManager);
        mRvCustomerContacts.setLayoutManager(customerManager);
        mMemberAdapter = new AttendeeAdapter(this,members,1);
        // Tapping the member grid's add item opens the same picker as the member row. It excludes
        // mPersons via "deleteattendees", preselects members, also sets addmembertype to 1, and
        // uses request 107.
        mMemberAdapter.setOnItemListener(new AttendeeAdapter.OnItemListener() {
            @Override
            public void onItem() {
                Intent contactIntent = new Intent(AddSyncRoomCustomerActivity.this, AddGroupActivity2.class);
                contactIntent.putExtra("deleteattendees", (Serializable) mPersons);
                contactIntent.putExtra("selectattendees", (Serializable) members);
                contactIntent.putExtra("addmembertype",1);
                startActivityForResult(contactIntent,107);
            }



            // Removes the first attendee whose MemberID matches. The break is required because
            // continuing a for-each over an ArrayList after remove would throw
            // ConcurrentModificationException.
            @Override
            public void delete(Attendee attendee) {
                for(Attendee attnde:members){
                    if(attendee.getMemberID().equals(attnde.getMemberID())){
                        members.remove(attnde);
                        break;
                    }
                }
                mMemberAdapter.notifyDataSetChanged();
            }

            // Toggles the delete flag on the tapped attendee and clears it on every other one, so
            // with distinct MemberIDs at most one item shows its delete control. For example,
            // flags [true, false] become [false, true] when the second item is tapped.
            @Override
            public void showdelete(Attendee attendee) {
                for (Attendee attnde : members) {
                    if(attendee.getMemberID().equals(attnde.getMemberID())){
                        if(attnde.isShowDelete()){
                            attnde.setShowDelete(false);
                        }else {
                            attnde.setShowDelete(true);
                        }
                    }else {
                        attnde.setShowDelete(false);
                    }
                }
                mMemberAdapter.notifyDataSetChanged();
            }
        });
        mCompanyContactsAdapter = new AttendeeAdapter(this,mContactList,1);
        // Reopens CompanyContactActivity with request 109, as the contact row does. This path
        // skips the company null check because the grid is only reached once the contact row is
        // visible.
        mCompanyContactsAdapter.setOnItemListener(new AttendeeAdapter.OnItemListener() {
            @Override
            public void onItem() {

                Intent contactIntent = new Intent(AddSyncRoomCustomerActivity.this, CompanyContactActivity.class);
                contactIntent.putExtra("SyncRoomCompany", syncRoomCompany);
                contactIntent.putExtra("selectattendees", (Serializable) mContactList);
                startActivityForResult(contactIntent, 109);
            }



            @Override
            public void delete(Attendee attendee) {
                for(Attendee attnde:mContactList){
                    if(attendee.getMemberID().equals(attnde.getMemberID())){
                        mContactList.remove(attnde);
                        break;
                    }
                }
                mCompanyContactsAdapter.notifyDataSetChanged();
            }

            @Override
            public void showdelete(Attendee attendee) {
                for (Attendee attnde : mContactList) {
                    if(attendee.getMemberID().equals(attnde.getMemberID())){
                        if(attnde.isShowDelete()){
                            attnde.setShowDelete(false);
                        }else {
                            attnde.setShowDelete(true);
                        }
                    }else {
                        attnde.setShowDelete(false);
                    }
                }
                mCompanyContactsAdapter.notifyDataSetChanged();
            }
        });
        mCustomerContactsAdapter = new AttendeeAdapter(this,mPersons,1);
        // Customer picker, with internal members passed as the exclusion list and request 111.
        mCustomerContactsAdapter.setOnItemListener(new AttendeeAdapter.OnItemListener() {
            @Override
            public void onItem() {
                Intent contactIntent = new Intent(AddSyncRoomCustomerActivity.this, AddGroupActivity2.class);
                contactIntent.putExtra("deleteattendees", (Serializable) members);
                contactIntent.putExtra("selectattendees", (Serializable) mPersons);
                startActivityForResult(contactIntent,111);
            }



            @Override
            public void delete(Attendee attendee) {
                for(Attendee attnde:mPersons){
                    if(attendee.getMemberID().equals(attnde.getMemberID())){
                        mPersons.remove(attnde);
                        break;
                    }
                }
                mCustomerContactsAdapter.notifyDataSetChanged();
            }

            @Override
            public void showdelete(Attendee attendee) {
                for (Attendee attnde : mPersons) {
                    if(attendee.getMemberID().equals(attnde.getMemberID())){
                        if(attnde.isShowDelete()){
                            attnde.setShowDelete(false);
                        }else {
                            attnde.setShowDelete(true);
                        }
                    }else {
                        attnde.setShowDelete(false);
                    }
                }
                mCustomerContactsAdapter.notifyDataSetChanged();
            }
        });
        mRvMember.setAdapter(mMemberAdapter);
        mRvCompanyContacts.setAdapter(mCompanyContactsAdapter);
        mRvCustomerContacts.setAdapter(mCustomerContactsAdapter);
        // Used by the type-list callback to parse the server response.
        mGson = new Gson();
        mLlyType.setOnClickListener(this);

    }
    private void initData() {
        getSyncRoomType();
    }

    @Override
    public void onClick(View view) {
        // Reused by the company and type branches; the other branches build their own intents.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.as_tv_save:
                // Drops the tap when Utils.isFastClick() returns true.
                if(Utils.isFastClick()){
                    return;
                }
                // Rechecks the name and, when it is empty, warns with a long toast and stops
                // before any request is made.
                if (TextUtils.isEmpty(ed_nc_name.getText().toString())) {
                    Toast.makeText(this, "请输入音想房间名称", Toast.LENGTH_LONG).show();
                    return;
                }
                hideKeyBoard();
                // No type picked, so TypeID 1 is used; mTypeBean must be non-null because
                // createSyncRoom reads its TypeID.
                if(null==mTypeBean){
                    mTypeBean = new AddSyncRoomTypeBean.RetDataBean();
                    mTypeBean.setTypeID(1);
                }
                createSyncRoom();
                break;
            case R.id.img_notice:
                hideKeyBoard();
                finish();
                break;
            case R.id.ll_nc_contact:
                // Company contacts can only be listed once a company is chosen; otherwise a toast
                // is shown and nothing is launched.
                if (syncRoomCompany == null) {
                    Toast.makeText(this,"请先选择公司", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent contactIntent = new Intent(AddSyncRoomCustomerActivity.this, CompanyContactActivity.class);
                contactIntent.putExtra("SyncRoomCompany", syncRoomCompany);
                contactIntent.putExtra("selectattendees", (Serializable) mContactList);
                startActivityForResult(contactIntent, 109);
                break;
            // Opens the company picker with the current index so it can mark the previous choice;
            // a pick comes back as result 106.
            case R.id.ll_nc_create:
                intent = new Intent(AddSyncRoomCustomerActivity.this, CompanySelectActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("index", index);
                startActivityForResult(intent, 105);
                break;
            // Picks customers for mPersons, passing members as "deleteattendees" so they are kept
            // out of the choice.
            case R.id.ll_nc_person:
                Intent cusintent = new Intent(AddSyncRoomCustomerActivity.this, AddGroupActivity2.class);
                cusintent.putExtra("deleteattendees", (Serializable) members);
                cusintent.putExtra("selectattendees", (Serializable) mPersons);
                startActivityForResult(cusintent,111);
                break;
            case R.id.lly_new_syncrooom_type:
                // Opens the type picker only after the fetch has stored a non-empty list; the list
                // travels in the intent so its check flags show the current choice.
                if(null==mTypeList||mTypeList.size()==0){
                    ToastUtils.show(this,R.string.type_is_empty);
                    return;
                }
                intent = new Intent(this,SyncRoomTypeActivity.class);
                intent.putExtra("typelist", (Serializable) mTypeList);
                startActivityForResult(intent,112);
                break;
            // Picks internal members, excluding mPersons, with request 107.
            case R.id.rl_nc_member:
                Intent mInviteIntent = new Intent(AddSyncRoomCustomerActivity.this, AddGroupActivity2.class);
                mInviteIntent.putExtra("deleteattendees", (Serializable) mPersons);
                mInviteIntent.putExtra("selectattendees", (Serializable) members);
                startActivityForResult(mInviteIntent,107);
                break;
        }
    }
    private void getSyncRoomType(){
        // just() captures companyId's value at this call. The server call runs on an IO thread,
        // then parsing and storing happen on the main thread, so mTypeList is only written there.
        Observable.just(companyId)
                .observeOn(Schedulers.io())
                .map(new Function<Integer, JSONObject>() {
                    @Override
                    public JSONObject apply(Integer companyId) throws Exception {
                        return ServiceInterfaceTools.getinstance().getSyncRoomTypeList(companyId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject object) throws Exception {
                        String json = object.toString();
                        AddSyncRoomTypeBean bean = mGson.fromJson(json,AddSyncRoomTypeBean.class);
                        // An empty or missing RetData leaves mTypeList unchanged, so the picker
                        // stays disabled.
                        if(null!=bean.getRetData()&&bean.getRetData().size()!=0){
                            mTypeList = bean.getRetData();
                        }
                    }
                }).subscribe();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the listed request/result pairs are handled; any other pair, such as a cancelled
        // picker, leaves the screen unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 105 && resultCode == 106) {
            syncRoomCompany = (SyncRoomCompany) data.getSerializableExtra("SyncRoomCompany");
            // Shows the company name and keeps the returned index for the picker's next launch.
            tv_nc_company.setText(syncRoomCompany.getCompanyName());
            index = data.getIntExtra("index", -1);
            // Contacts belong to the previously chosen company, so they are cleared whenever a
            // new company is chosen.
            mContactList.clear();
            mCompanyContactsAdapter.notifyDataSetChanged();
            // The contact row is only revealed for a positive PTCompanyID; this branch never hides
            // it again.
            if (syncRoomCompany.getPTCompanyID() > 0) {
                ll_nc_contact.setVisibility(View.VISIBLE);
            }

        }else if(requestCode == 107&&resultCode==3){
            List<Customer> customerList = (List<Customer>) data.getSerializableExtra("customerList");
           // Cleared first because the returned "customerList" is the complete new selection, not
           // an addition. Each Customer becomes an Attendee with role 1, which is only used for
           // display; the request assigns its own roles.
           members.clear();
            if(customerList.size()>0){
                for(Customer customer:customerList){
                    Attendee attendee = new Attendee();
                    attendee.setAvatarUrl(customer.getUrl());
                    attendee.setMemberID(customer.getUserID());
                    attendee.setRole(1);
                    attendee.setMemberName(customer.getName());
                    attendee.setPhone(customer.getPhone());
                    members.add(attendee);
                }
            }
            mMemberAdapter.notifyDataSetChanged();
        }else if(requestCode == 109&&resultCode==110){
            // Replaces the company contacts; the contact's PTCompanyID is stored in the attendee's
            // phone field.
            List<Contact> contacts = (List<Contact>) data.getSerializableExtra("Contacts");
            mContactList.clear();
            if(contacts.size()>0){
                for(Contact con:contacts){
                    Attendee attendee = new Attendee();
                    attendee.setAvatarUrl(con.getAvatarUrl());
                    attendee.setMemberID(con.getContactID());
                    attendee.setRole(1);
                    attendee.setMemberName(con.getContactName());
                    attendee.setPhone(con.getPTCompanyID());
                    mContactList.add(attendee);
                }
            }
            mCompanyContactsAdapter.notifyDataSetChanged();
        }else if (requestCode==111&&resultCode==3){
            // Same mapping as the member branch, but into mPersons for the customer grid.
            List<Customer> customerList = (List<Customer>) data.getSerializableExtra("customerList");
            mPersons.clear();
            if(customerList.size()>0){
                for(Customer customer:customerList){
                    Attendee attendee = new Attendee();
                    attendee.setAvatarUrl(customer.getUrl());
                    attendee.setMemberID(customer.getUserID());
                    attendee.setRole(1);
                    attendee.setMemberName(customer.getName());
                    attendee.setPhone(customer.getPhone());
                    mPersons.add(attendee);
                }
            }
            mCustomerContactsAdapter.notifyDataSetChanged();
        }else if(requestCode==112&&resultCode==3){
            // Marks exactly the entries whose TypeID equals the chosen one as checked, so the
            // picker shows the choice next time it opens.
            mTypeBean = (AddSyncRoomTypeBean.RetDataBean) data.getSerializableExtra(SELECTTYPEBEAN);
            for(int i = 0; i < mTypeList.size(); i++){
                if(mTypeList.get(i).getTypeID()==mTypeBean.getTypeID()){
                    mTypeList.get(i).setCheck(true);
                }else {
                    mTypeList.get(i).setCheck(false);
                }
            }
            mTvCheckTypeName.setText(mTypeBean.getName());
            // Row visibility follows the type's two flags. Company-only shows the company row,
            // customer-only shows the person row, and both flags show both rows; with neither flag
            // set, the rows keep their previous visibility.
            if(mTypeBean.getEnableCompanyCustomer()==1&&mTypeBean.getEnableCustomer()==0){
                ll_nc_company.setVisibility(View.VISIBLE);
                ll_nc_person.setVisibility(View.GONE);
            }else if(mTypeBean.getEnableCustomer()==1&&mTypeBean.getEnableCompanyCustomer()==0){
                ll_nc_company.setVisibility(View.GONE);
                ll_nc_person.setVisibility(View.VISIBLE);
            }else if(mTypeBean.getEnableCompanyCustomer()==1&&mTypeBean.getEnableCustomer()==1){
                ll_nc_company.setVisibility(View.VISIBLE);
                ll_nc_person.setVisibility(View.VISIBLE);
            }
        }

    }

    private void createSyncRoom() {
        // The request body is built and sent on a ThreadManager worker thread, because
        // submitDataByJsonMaster blocks until the server answers.
        new ApiTask(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("CompanyID", companyId);
                    jsonObject.put("Title", ed_nc_name.getText().toString().trim());
                    jsonObject.put("Type", mTypeBean.getTypeID());
                    jsonObject.put("SpaceID",spaceId);
                    // Refreshes PTCompanyID from the current company so the latest choice is sent.
                    if (null != syncRoomCompany) {
                        PTCompanyID = syncRoomCompany.getPTCompanyID();
                    }
                    if (PTCompanyID != 0)
                        jsonObject.put("PTCompanyID", PTCompanyID);
                    // MemberList holds members (Role 0), then mPersons (Role 11), then
                    // mContactList (Role 10), then the current user (Role 2) last. For example, 2
                    // members, 1 customer and no contacts give 4 entries.
                    JSONArray jsonArray = new JSONArray();

                    for (int i = 0; i < members.size(); i++) {
                        Attendee customer = members.get(i);
                        JSONObject temp = new JSONObject();
                        temp.put("MemberID", customer.getMemberID());
                        temp.put("Role", 0);
                        jsonArray.put(temp);
                    }
                    for (int i = 0; i < mPersons.size(); i++) {
                        Attendee customer = mPersons.get(i);
                        JSONObject temp = new JSONObject();
                        temp.put("MemberID", customer.getMemberID());
                        temp.put("Role", 11);
                        jsonArray.put(temp);
                    }
                    for (int i = 0; i < mContactList.size(); i++) {
                        Attendee customer = mContactList.get(i);
                        JSONObject temp = new JSONObject();
                        temp.put("MemberID", customer.getMemberID());
                        temp.put("Role", 10);
                        jsonArray.put(temp);
                    }
                    JSONObject temp2 = new JSONObject();
                    temp2.put("MemberID", AppConfig.UserID);
                    temp2.put("Role", 2);
                    jsonArray.put(temp2);
                    jsonObject.put("MemberList", jsonArray);


                    // Posts the body to URL_PUBLIC plus "SyncRoom/CreateSyncRoom"; the request and
                    // the reply are logged together.
                    JSONObject responsedata = ConnectService.submitDataByJsonMaster(AppConfig.URL_PUBLIC + "SyncRoom/CreateSyncRoom", jsonObject);
                    Log.e("CreateSyncRoom",jsonObject.toString()+"   \n"+responsedata.toString());

                    // RetCode "0" sends what 17 with the whole response; any other code sends what
                    // 16 with the server's ErrorMessage. A JSONException is only printed, so no
                    // message is sent and the screen stays open without a toast.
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
                }
            }
        }).start(ThreadManager.getManager());
    }

    private void hideKeyBoard() {
        // Hides the soft keyboard from the name field's window only while the input method reports
        // itself active.
        if (mImm.isActive()) {
            mImm.hideSoftInputFromWindow(ed_nc_name.getWindowToken(),
                    0);
        }
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread and can safely show
     * toasts and finish the activity.
     */
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    // Shows the server's error text; the form stays open so the user can retry.
                    Toast.makeText(AddSyncRoomCustomerActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 17:
                    // Posts a TeamSpaceBean on the default EventBus so subscribers can react to
                    // the new room, then closes this screen.
                    Toast.makeText(AddSyncRoomCustomerActivity.this, "创建音想房间成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new TeamSpaceBean());
                    finish();
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Hides the keyboard before teardown so it does not stay open over the next screen.
        hideKeyBoard();
        super.onDestroy();
    }

}
