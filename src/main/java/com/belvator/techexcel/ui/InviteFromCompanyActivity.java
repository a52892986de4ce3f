/*
 * Lets the user pick company members, address-book contacts or an unmatched number and add them as
 * team admin, space admin or space member, chosen by the "setMemberType" extra. On start it loads
 * company contacts into a multi-select list. It then chains a server fetch of company members and,
 * once READ_CONTACTS is granted, appends phone contacts to the shared friendsList. Typing filters
 * friendsList locally into a grouped list. Tapping an entry or the no-result row shows a detail
 * panel or runs a server search by phone. Adds go through requestAddAdmin, which picks the
 * endpoint by member type; on success it sets RESULT_OK and finishes.
 */
package com.belvator.techexcel.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.InviteFromCompanyAdapter;
import com.belvator.techexcel.app.BaseActivity;
import com.belvator.techexcel.bean.CompanyContact;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.params.EventAddTeamMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.InviteContactSmsDialog2;
import com.belvator.techexcel.response.NetworkResponse;
import com.belvator.techexcel.start.LoginGet;
import com.belvator.techexcel.tool.SoftInputUtils;
import com.ub.techexcel.adapter.InviteMeetingContactAdapter;
import com.ub.techexcel.tools.PhoneUtil;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;
import com.ub.techexcel.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteFromCompanyActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private RelativeLayout backLayout;
    private InviteFromCompanyAdapter adapter;
    private RecyclerView myconatctrv;
    private EditText searchEdit;
    private ImageView img_clear_edit;
    private TextView invatenewcontact;
    private LinearLayout ll1;
    private RelativeLayout ll2;
    private TextView titleText,searchok,searchcancel;
    private ImageView addsearch;
    private RecyclerView searchcontacyrv;
    /**
     * Pool for local search: company members from the server, followed by address-book entries
     * marked type 3.
     */
    private List<FriendContact> friendsList = new ArrayList<>();
    /**
     * Company contacts shown in the default multi-select list and restored whenever the search
     * text is emptied.
     */
    private List<CompanyContact> myContacts = new ArrayList<>();
    private InviteMeetingContactAdapter inviteMeetingContactAdapter;

    private LinearLayout contactdetaill;
    private SimpleDraweeView simpleDraweeView;
    private TextView contactname,phone,contacttype;
    private LinearLayout searchnodata;
    private TextView searchinputnumber;
    /**
     * Contact currently shown in the detail panel; it stays null until setContactDetail runs, and
     * the confirm and cancel buttons do nothing before that.
     */
    private FriendContact friendContact;
    private int teamId;
    private int spaceId=0;
    /**
     * Chooses the add action: 0 team admin, 1 space admin, 2 space member, going by the titles and
     * the dispatch in requestAddAdmin.
     */
    private int setMemberType=0;

    @Override
    protected int setLayout() {
        return R.layout.activity_invite_from_company;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so receiverEventAddTeamMember can close
        // this screen.
        EventBus.getDefault().register(this);
        teamId = getIntent().getIntExtra("team_id",0);
        spaceId = getIntent().getIntExtra("space_id",0);
        setMemberType = getIntent().getIntExtra("setMemberType",0);

        titleText = (TextView) findViewById(R.id.tv_title);

        // Values other than 0, 1 and 2 leave the layout's default title in place.
        if (setMemberType==0)
            titleText.setText(getString(R.string.addteammember));
        else if (setMemberType==1)
            titleText.setText(getString(R.string.addspaceadmintitle));
        else if (setMemberType==2)
            titleText.setText(getString(R.string.addspacemembertitle));
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (RelativeLayout) findViewById(R.id.ll2);
        invatenewcontact = (TextView) findViewById(R.id.invatenewcontact);
        invatenewcontact.setOnClickListener(this);

        addsearch = (ImageView) findViewById(R.id.addsearch);
        addsearch.setOnClickListener(this);

        myconatctrv = (RecyclerView) findViewById(R.id.myconatctrv);
        myconatctrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        adapter = new InviteFromCompanyAdapter(this);
        myconatctrv.setAdapter(adapter);

        searchEdit = (EditText)findViewById(R.id.et_search);
         img_clear_edit = (ImageView)findViewById(R.id.img_clear_edit);
         backLayout = (RelativeLayout)findViewById(R.id.layout_back);
        backLayout.setOnClickListener(this);
        img_clear_edit.setOnClickListener(this);





        // Starts the load chain: company contacts, then all company members, then phone contacts.
        getCompanyContacts();



        searchcontacyrv = (RecyclerView) findViewById(R.id.searchcontacyrv);
        searchcontacyrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));

        inviteMeetingContactAdapter = new InviteMeetingContactAdapter(this,friendsList);
        inviteMeetingContactAdapter.setOnSoundtrackClickedListener(new InviteMeetingContactAdapter.OnSoundtrackClickedListener() {
            @Override
            public void onItemClick(FriendContact friendContact) {
                SoftInputUtils.hideSoftInput(InviteFromCompanyActivity.this);
                // Type 3 marks address-book entries, which carry no server identity, so tapping
                // one searches the server by its phone number instead of showing details.
                if (friendContact.getType() == 3) {
                    String search = friendContact.getPhone();
                    InviteFromCompanyActivity.this.syncgetmember(search);
                } else {

                    setContactDetail(friendContact);
                }
            }

            @Override
            public void addTeamAdmin(FriendContact friendContact) {
                // The single chosen member is wrapped as a CompanyContact holding only the user
                // ID, so the same add path serves both the list and the detail panel.
                List<CompanyContact> contacts = new ArrayList<>();
                CompanyContact companyContact = new CompanyContact();
                companyContact.setUserID(""+friendContact.getUserId());
                contacts.add(companyContact);
                requestAddAdmin(contacts);
            }
        });
        searchcontacyrv.setAdapter(inviteMeetingContactAdapter);
        searchEdit.addTextChangedListener(this);

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Hides the keyboard when the search box loses focus.
                    SoftInputUtils.hideSoftInput(InviteFromCompanyActivity.this);
                }
            }
        });


//detail view

        contactdetaill = (LinearLayout)findViewById(R.id.contactdetaill);
        simpleDraweeView = (SimpleDraweeView)findViewById(R.id.simpleDraweeView);
        contactname = (TextView)findViewById(R.id.contactname);
        phone = (TextView)findViewById(R.id.phone);
        contacttype = (TextView)findViewById(R.id.contacttype);
        searchok = (TextView)findViewById(R.id.searchok);
        searchcancel = (TextView)findViewById(R.id.searchcancel);
        searchok.setOnClickListener(this);
        searchcancel.setOnClickListener(this);
        searchnodata = (LinearLayout)findViewById(R.id.searchnodata);
        searchnodata.setOnClickListener(this);
        searchinputnumber = (TextView)findViewById(R.id.searchinputnumber);
    }

    /**
     * Opens the SMS invite dialog for an unregistered number. On send it shows a toast and
     * finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    private void sendBysms(FriendContact friendContact) {

        InviteContactSmsDialog2 smsDialog = new InviteContactSmsDialog2();
        smsDialog.getPopwindow(this);
        smsDialog.setOnSendListener(new InviteContactSmsDialog2.SendListener() {
            @Override
            public void send() {
                Toast.makeText(InviteFromCompanyActivity.this,"发送邀请成功",Toast.LENGTH_LONG).show();
                finish();
            }
        });
        smsDialog.startPop(friendContact,"");

    }


    @Override
    protected void onDestroy() {
        // Matches the register call in initView; without it EventBus would keep delivering events
        // to this finished activity and hold a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setContactDetail(FriendContact friendContact){
        // Remembered so the confirm and cancel buttons know which contact the panel shows.
        this.friendContact = friendContact;
        searchcontacyrv.setVisibility(View.GONE);
        contactdetaill.setVisibility(View.VISIBLE);
        String url = friendContact.getAvatarUrl();
         Uri imageUri;
        // A null or empty avatar URL falls back to a bundled drawable.
        if (!TextUtils.isEmpty(url)){
            imageUri = Uri.parse(url);
        }else {
            imageUri = Tools.getUriFromDrawableRes(this,
                    R.drawable.hello);
        }
        simpleDraweeView.setImageURI(imageUri);
        contactname.setText(friendContact.getUserName());
        phone.setText("手机号："+friendContact.getPhone());
        // Type 1 gets the own-contact label and every other type the company-contact label; types
        // 4 and 5 are relabelled just below.
        contacttype.setText("联系人状态: "+(friendContact.getType() == 1 ? "我的联系人" : "公司联系人"));
        if (setMemberType==0)
            searchok.setText(R.string.addteamadmin);
        else if (setMemberType==1)
            searchok.setText(getString(R.string.addspaceadmin));
        else if (setMemberType==2)
            searchok.setText(getString(R.string.addspacemember));
        // Types 4 and 5 are set only by the server search in syncgetmember. Type 5, meaning no
        // match, also turns the confirm button into send-invite, which onClick routes to the SMS
        // dialog.
        if (friendContact.getType() == 4)
            contacttype.setText("联系人状态: 注册用户");
        else if (friendContact.getType() == 5) {
            contacttype.setText("联系人状态: 未注册用户");
            searchok.setText(R.string.sendinvite);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_back:
                finish();
                break;

            case R.id.invatenewcontact:
                if (adapter != null) {
                    // Uses the multi-selection from the company list; with nothing ticked it shows
                    // a prompt and sends no request.
                    List<CompanyContact> contacts = adapter.getSelectedContacts();
                    if (contacts.size() == 0) {
                        Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.select_contact), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    requestAddAdmin(contacts);
                }
                break;

            case R.id.addsearch:
                // Passes the same invite type, team ID and space ID to the phone-invite screen.
                // This screen stays open until an EventAddTeamMember arrives.
                Intent intent = new Intent(this,InviteFromPhoneActivity.class);
                intent.putExtra("invite_type",setMemberType);
                intent.putExtra("team_id",teamId);
                intent.putExtra("space_id",spaceId);
                startActivity(intent);
                break;
            case R.id.img_clear_edit:
                searchEdit.setText("");
                break;

            case R.id.searchok:

                if (friendContact!=null){
                    // An unregistered number can only be invited by SMS; any other contact is
                    // added by user ID.
                    if (friendContact.getType() == 5)
                        sendBysms(friendContact);
                    else {
                        List<CompanyContact> contacts = new ArrayList<>();
                        CompanyContact companyContact = new CompanyContact();
                        companyContact.setUserID("" + friendContact.getUserId());
                        contacts.add(companyContact);
                        requestAddAdmin(contacts);
                    }

                }
                break;

            case R.id.searchcancel:

                if (friendContact!=null) {
                    searchcontacyrv.setVisibility(View.VISIBLE);
                    contactdetaill.setVisibility(View.GONE);

                    String search = searchinputnumber.getText().toString();
                    // Setting the text fires onTextChanged, which reruns the local search on the
                    // restored text and hides the detail panel; the cursor is then moved to the
                    // end.
                    searchEdit.setText(search);
                    if (search.length()>0)
                        searchEdit.setSelection(search.length());

                }
                break;

            case R.id.searchnodata:
                // Tapping the no-result row sends the mirrored search text to the server search
                // instead of the local one.
                String search = searchinputnumber.getText().toString();
                SoftInputUtils.hideSoftInput(this);
                syncgetmember(search);
                break;

            default:
                break;
        }

    }

    private void getCompanyContacts() {
        // Fetches only the first page of at most 200 company contacts.
        String url = AppConfig.URL_MEETING_BASE + "company_contact/list?companyId=" + AppConfig.SchoolID + "&pageIndex=1&pageSize=200";
        ServiceInterfaceTools.getinstance().getCompanyContact(url, 4455, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                myContacts.clear();
                myContacts.addAll((List<CompanyContact>) object);

                // Clears the adapter's keyword before handing it the full list.
                adapter.setKeyword("");
                adapter.setDatas(myContacts);

                // An empty key makes syncgetmember refill friendsList rather than search.
                syncgetmember("");
            }
        });
    }


    private void syncgetmember(final String key){
        // Works in two modes. An empty key reloads up to 100 company members into friendsList. A
        // non-empty key asks the server for matches and shows them.
        if (TextUtils.isEmpty(key)){

            String url = AppConfig.URL_MEETING_BASE + "company_member/search_member?companyId=" + AppConfig.SchoolID + "&pageIndex=1&pageSize=100&searchText=";
            ServiceInterfaceTools.getinstance().searchCompanymember(url, 4465, new ServiceInterfaceListener() {
                @Override
                public void getServiceReturnData(Object object) {
                    friendsList.clear();
                    List<FriendContact> results = (List<FriendContact>) object;
                    friendsList.addAll(results);

                    // Either asks for the permission, in which case contacts are appended later in
                    // onRequestPermissionsResult, or appends them at once.
                    check();  //获取手机通讯录信息
                }
            });

        }else {
            // The key is encoded with LoginGet.getBase64Password before it goes into the query
            // string.
            String basekey = LoginGet.getBase64Password(key);
            String url = AppConfig.URL_MEETING_BASE + "company_member/search_member?companyId=" + AppConfig.SchoolID + "&pageIndex=1&pageSize=100&searchText=" + basekey;
            ServiceInterfaceTools.getinstance().searchCompanymember(url, 4465, new ServiceInterfaceListener() {
                @Override
                public void getServiceReturnData(Object object) {
                    searchnodata.setVisibility(View.GONE);
                    List<FriendContact> results = (List<FriendContact>) object;
                    // With no match, a synthetic type 5 contact is built with the key as both name
                    // and phone. For example, searching "5551234" with no result shows an
                    // unregistered entry for 5551234 with an invite button.
                    if (results.size() == 0) {

                        FriendContact friendContact = new FriendContact();
                        friendContact.setType(5);
                        friendContact.setUserName(key);
                        friendContact.setPhone(key);
                        setContactDetail(friendContact);
                    } else if (results.size() == 1) {
                        FriendContact friendContact = results.get(0);
                        friendContact.setType(4);
                        setContactDetail(friendContact);
                    } else if (results.size() > 1) {
                        searchcontacyrv.setVisibility(View.VISIBLE);

                        for (FriendContact contact : results){
                            contact.setType(4);
                            contact.setAddMemberType(setMemberType);
                        }
                        inviteMeetingContactAdapter.updateFriend(results, key);

                    }
                }
            });

        }
    }


    private void searchCompantContact(String searchStr){
        // An empty string hides the clear icon and swaps the search panel back to the company
        // list.
        if (TextUtils.isEmpty(searchStr)) {
            img_clear_edit.setVisibility(View.GONE);
            adapter.setDatas(myContacts);
            ll2.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
        } else {
            img_clear_edit.setVisibility(View.VISIBLE);
            search(searchStr);
        }
    }

    private List<FriendContact> mAllContactList = new ArrayList<>();
    private List<FriendContact> mSearchList = new ArrayList<>();
    private List<FriendContact> mycontact = new ArrayList<>();
    private List<FriendContact> companycontact = new ArrayList<>();
    private List<FriendContact> phoneDtos = new ArrayList<>();
    private void search(String key) {
        // Searches locally, with no server call: a case-sensitive substring match on name or phone
        // over friendsList.
        ll2.setVisibility(View.VISIBLE);
        ll1.setVisibility(View.GONE);

        contactdetaill.setVisibility(View.GONE);
        mSearchList.clear();
        for (FriendContact bean : friendsList) {
            if (bean.getUserName().contains(key) || bean.getPhone().contains(key)) {
                mSearchList.add(bean);
            }
        }
        mycontact.clear();
        companycontact.clear();
        phoneDtos.clear();
        // Groups matches into own contacts (type 1), phone contacts (type 3) and company contacts
        // (every other type). They are listed as own, then company, then phone.
        for (FriendContact friendContact : mSearchList) {
            if (friendContact.getType() == 1)
                mycontact.add(friendContact);
            else if (friendContact.getType() == 3)
                phoneDtos.add(friendContact);
            else
                companycontact.add(friendContact);
        }
        mAllContactList.clear();

        // The first entry of each group gets a status (1 own, 2 company, 3 phone) and all later
        // ones get 0. For example, two own contacts and one phone contact give statuses 1, 0, 3.
        for (int j = 0; j < mycontact.size(); j++) {
            FriendContact friendContact = mycontact.get(j);
            if (j == 0) {
                friendContact.setStatus(1);
            } else {
                friendContact.setStatus(0);
            }
            mAllContactList.add(friendContact);
        }

        for (int k = 0; k < companycontact.size(); k++) {
            FriendContact friendContact = companycontact.get(k);
            if (k == 0) {
                friendContact.setStatus(2);
            } else {
                friendContact.setStatus(0);
            }
            mAllContactList.add(friendContact);
        }

        for (int n = 0; n < phoneDtos.size(); n++) {
            FriendContact friendContact = phoneDtos.get(n);
            friendContact.setType(3);
            if (n == 0) {
                friendContact.setStatus(3);
            } else {
                friendContact.setStatus(0);
            }
            mAllContactList.add(friendContact);
        }

        // With at least one match the list is shown; otherwise the no-result row offers a server
        // lookup of the typed text.
        if (mAllContactList.size() > 0) {
            searchcontacyrv.setVisibility(View.VISIBLE);
            searchnodata.setVisibility(View.GONE);
            inviteMeetingContactAdapter.updateFriend(mAllContactList, key);
        } else {
            searchcontacyrv.setVisibility(View.GONE);
            searchnodata.setVisibility(View.VISIBLE);
        }
    }




    private void check(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 601 links this request to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 601);
        }else {
            getcontactname();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first result decides. If it is denied,
        // friendsList keeps only company members.
        if (requestCode == 601 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getcontactname();
        }
    }

    /**
     * Appends every address-book entry to friendsList as type 3 without clearing first. It relies
     * on the empty-key branch of syncgetmember having just refilled the list.
     */
    public void getcontactname() {
        ArrayList<FriendContact> list = new ArrayList<FriendContact>();
        PhoneUtil phoneUtil = new PhoneUtil(this);
        List<FriendContact> phoneDtos = phoneUtil.getPhone();

        for (int i=0;i<phoneDtos.size();i++){
            FriendContact friendContact = phoneDtos.get(i);
            friendContact.setType(3);
            friendsList.add(friendContact);
        }
    }

    private void requestAddAdmin(List<CompanyContact> contacts){
        // Picks the endpoint by setMemberType: 0 makes a Retrofit call for team admin, 1 adds
        // space admins, 2 invites into the space. Any other value sends nothing.
        if (setMemberType==0){
        ServiceInterfaceTools.getinstance().inviteCompanyMemberAsTeamAdmin(""+teamId,contacts).enqueue(new Callback<NetworkResponse>() {
            @Override
            public void onResponse(Call<NetworkResponse> call, Response<NetworkResponse> response) {
                if (response != null && response.isSuccessful()) {
                    // Only a zero return code counts as success; any other code shows the server's
                    // error message, and a non-successful HTTP response does nothing.
                    if (response.body().getRetCode() == 0) {
                        setResult(RESULT_OK);
                        finish();
                        Toast.makeText(InviteFromCompanyActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(InviteFromCompanyActivity.this, response.body().getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<NetworkResponse> call, Throwable t) {
                // On network failure the activity stays open so the user can retry.
                Toast.makeText(InviteFromCompanyActivity.this.getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
            }
        });

    }else if (setMemberType==1){


            requestspaceAddAdmin(contacts);
        }
        else if (setMemberType==2){


            inviteCompanyMemberToSpace(contacts);
        }
    }


    private void requestspaceAddAdmin(List<CompanyContact> contacts){
        // Joins the user IDs with commas; for example, IDs "12" and "34" give "12,34", and an
        // empty list gives "".
        String memberIds = "";
        for (int i=0;i<contacts.size();i++){
            if (i==0)
            memberIds = contacts.get(i).getUserID();
            else
                memberIds = memberIds+","+contacts.get(i).getUserID();
        }
        String url = AppConfig.URL_PUBLIC + "TeamSpace/AddAdminMember?CompanyID="+ AppConfig.SchoolID+"&TeamSpaceID="+spaceId+"&MemberList="+memberIds;
        ServiceInterfaceTools.getinstance().addAdminMember(url, 4438, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                // The callback shows the success toast, sets RESULT_OK and closes without
                // inspecting the returned object.
                Toast.makeText(InviteFromCompanyActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void  inviteCompanyMemberToSpace(List<CompanyContact> contacts){
        String url = AppConfig.URL_PUBLIC+"Invite/InviteCompanyMemberToSpace";
        // The space ID and contacts go to the tool as arguments rather than in the URL.
        ServiceInterfaceTools.getinstance().inviteCompanyMemberToSpace(url, 4437, spaceId, contacts, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                Toast.makeText(InviteFromCompanyActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            }
        });
    }



    /**
     * Delivered on the main thread because it calls setResult and finish. The event's content is
     * ignored: any EventAddTeamMember closes the screen with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEventAddTeamMember(EventAddTeamMember accessOption) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before,
                              int count) {
        // Mirrors the search text into searchinputnumber, so the no-result tap and the cancel
        // button can reuse it, then filters on the same text.
        searchinputnumber.setText(searchEdit.getText().toString());

            searchCompantContact(searchEdit.getText().toString());


    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
