/*
 * Lets the user pick meeting members from two sources. One is a checkable list of school contacts
 * with a letter side bar, returned to the caller as an activity result. The other is a searchable
 * contact list built from company members and device phone contacts; picking from it posts an
 * EventAddMeetingContactMember on EventBus. onCreate reads the excluded and preselected attendees
 * and addmembertype from the intent before initView runs, because getData and the popups read
 * them. Typing swaps the side-bar list for the RecyclerView and filters friendsList locally. Text
 * with no local match can be searched on the server through syncGetMember. Any add event received
 * on EventBus closes the screen.
 */
package com.belvator.techexcel.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.GroupAdapter;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.bean.Attendee;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.params.EventAddMeetingContactMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.InviteContactDetailDialog2;
import com.belvator.techexcel.help.InviteContactSmsDialog2;
import com.belvator.techexcel.help.SideBar;
import com.belvator.techexcel.help.SideBarSortHelp;
import com.belvator.techexcel.info.Customer;
import com.belvator.techexcel.start.LoginGet;
import com.belvator.techexcel.tool.SoftInputUtils;
import com.belvator.techexcel.ui.InviteFromPhoneActivity;
import com.ub.techexcel.adapter.InviteMeetingContactAdapter;
import com.ub.techexcel.tools.PhoneUtil;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts both pickers on one screen and switches between them by toggling view visibility, not by
 * changing screens.
 */
public class AddGroupActivity2 extends Activity implements View.OnClickListener {
    private EditText et_search;
    private ListView lv_group;
    private TextView tv_sure;
    private ArrayList<Customer> eList = new ArrayList<Customer>();
    private GroupAdapter gadapter;
    private SideBar sidebar;
    private ImageView tv_back;
    private Button mBtnYes;
    /**
     * School contacts shown in lv_group, after excluded attendees and the current user are
     * removed; each Customer's selected flag is the checked state that getChatGroup later reads.
     */
    private ArrayList<Customer> mlist = new ArrayList<>();
    /**
     * Rebuilt from scratch on every confirm, so it holds only the customers checked at that
     * moment.
     */
    List<Customer> mSelectList = new ArrayList<>();
    private List<String> clist = new ArrayList<>();
    private InputMethodManager inputManager;
    private LinearLayout searchnodata;
    private TextView searchinputnumber;
    private RecyclerView contactListView;
    private InviteMeetingContactAdapter inviteMeetingContactAdapter;
    private TextView title;
    private ImageView addsearch;
    /**
     * Both lists are replaced in onCreate by intent extras: deleteattendees holds members to hide
     * from the school list, selectattendees holds members to show pre-checked.
     */
    private List<Attendee> deleteattendees=new ArrayList<Attendee>();
    private List<Attendee> selectattendees=new ArrayList<Attendee>();

    /**
     * Backing list of inviteMeetingContactAdapter: server contacts first, then device phone
     * contacts appended by getcontactname.
     */
    private List<FriendContact> friendsList = new ArrayList<>();
    /**
     * Grouping buckets shared by showMyContact, getcontactname and resetSearch; each user clears
     * and refills them.
     */
    private List<FriendContact> mycontact = new ArrayList<>();
    private List<FriendContact> companycontact = new ArrayList<>();
    private List<FriendContact> phoneDtos = new ArrayList<>();
/**
 * 1 sets the host title and 2 the attendee title; the value is also forwarded in every add event
 * and to InviteFromPhoneActivity.
 */
private int addmembertype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        deleteattendees= (List<Attendee>) getIntent().getSerializableExtra("deleteattendees");
        selectattendees= (List<Attendee>) getIntent().getSerializableExtra("selectattendees");
        addmembertype=getIntent().getIntExtra("addmembertype",0);
        // Registering lets receiverEventAddMeetingContactMember close this screen; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initView();
    }

    //群组初始化
    private void initView() {
        // On tablets the screen follows the sensor's rotation; on phones the declared orientation
        // is kept.
        if (App.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        et_search = (EditText) findViewById(R.id.et_search);
        lv_group = (ListView) findViewById(R.id.lv_group);
        sidebar = (SideBar) findViewById(R.id.sidebar);
        mBtnYes = (Button) findViewById(R.id.btn_groups_yes);
        // Stays disabled until getData's callback loads at least one school contact.
        mBtnYes.setEnabled(false);
        searchnodata = (LinearLayout) findViewById(R.id.searchnodata);
        searchnodata.setOnClickListener(this);
        searchinputnumber = (TextView) findViewById(R.id.searchinputnumber);

        title= (TextView) findViewById(R.id.title);
        if (addmembertype==1)
        {
            title.setText(R.string.addhost);
        } else if (addmembertype==2) {
            title.setText(R.string.addattendee);
        }
        addsearch= (ImageView) findViewById(R.id.addsearch);
        addsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the phone-invite screen with invite_type 3 and the current addmembertype.
                Intent toInvite=new Intent(AddGroupActivity2.this, InviteFromPhoneActivity.class);
                toInvite.putExtra("invite_type",3);
                toInvite.putExtra("addmembertype",addmembertype);
                startActivity(toInvite);
            }
        });
        
        
        
        getData();
        getSide();
        // The watcher installed here uses contactListView and inviteMeetingContactAdapter, which
        // are assigned only below; this works because it fires only on later typing.
        editGroup();
        tv_back.setOnClickListener(new myOnClick());
        tv_sure.setOnClickListener(new myOnClick());
        mBtnYes.setOnClickListener(new myOnClick());

        contactListView = (RecyclerView) findViewById(R.id.list_contact);

        contactListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        inviteMeetingContactAdapter = new InviteMeetingContactAdapter(this, friendsList);
        inviteMeetingContactAdapter.setOnSoundtrackClickedListener(new InviteMeetingContactAdapter.OnSoundtrackClickedListener() {
            @Override
            public void onItemClick(FriendContact friendContact) {
                // Type 3 marks device phone contacts (set in getcontactname). Their number is
                // first looked up among company members; any other entry opens the detail popup
                // directly.
                if (friendContact.getType()==3)
                {

                    Log.e("friendContact",friendContact.getPhone());
                    syncGetMember(friendContact.getPhone());
                }else {
                    showfrienddetail(friendContact);
                }

            }

            @Override
            public void addTeamAdmin(FriendContact friendContact) {
                if (addmembertype==1) {
                    EventBus.getDefault().post(new EventAddMeetingContactMember(friendContact,addmembertype));
                }
                else if (addmembertype==2)
                {
                    EventBus.getDefault().post(new EventAddMeetingContactMember(friendContact,addmembertype));
                }
                finish();
            }
        });
        contactListView.setAdapter(inviteMeetingContactAdapter);
        // Loads company members with empty search text; its callback fills friendsList and then
        // starts the phone-contact read.
        syncgetmembernokey();

    }

    /**
     * The popup offers two actions: sendinvite chains to the SMS popup, and add posts the add
     * event and closes this screen.
     */
    private void showfrienddetail(FriendContact friendContact) {
        InviteContactDetailDialog2 detailDialog=new InviteContactDetailDialog2();
        detailDialog.getPopwindow(AddGroupActivity2.this);
        detailDialog.setPoPDismissListener(new InviteContactDetailDialog2.PopShareBelvaTorDismissListener() {
            @Override
            public void sendinvite() {
                sendSmsDialog(friendContact);
            }

            @Override
            public void add() {
                if (addmembertype==1) {
                    EventBus.getDefault().post(new EventAddMeetingContactMember(friendContact,addmembertype));
                }
                else if (addmembertype==2)
                {
                    EventBus.getDefault().post(new EventAddMeetingContactMember(friendContact,addmembertype));
                }
                finish();
            }
        });

        detailDialog.startPop( friendContact,addmembertype);
    }

    /**
     * 查询成员框操作
     */
    private void editGroup() {
        inputManager = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The typed text is copied here because onClick reads it back when the no-result
                // panel is tapped.
                searchinputnumber.setText(s.toString());
                // Empty text restores the school list, side bar and Yes button. Any other text
                // hides them and shows the filtered contact list instead.
                if (TextUtils.isEmpty(s.toString())) {
                    searchnodata.setVisibility(View.GONE);
                    contactListView.setVisibility(View.GONE);
                    lv_group.setVisibility(View.VISIBLE);
                    sidebar.setVisibility(View.VISIBLE);
                    mBtnYes.setVisibility(View.VISIBLE);
                } else {
                    contactListView.setVisibility(View.VISIBLE);
                    lv_group.setVisibility(View.GONE);
                    sidebar.setVisibility(View.GONE);
                    mBtnYes.setVisibility(View.GONE);
                    resetSearch(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //上传群组到控件显示
    private void getData() {
        LoginGet loginget = new LoginGet();
        loginget.setSchoolContactListener(new LoginGet.SchoolContactListener() {
            @Override
            public void getContact(ArrayList<Customer> list) {
                // A fresh list replaces mlist on every callback, so the adapter, the select
                // listener and getChatGroup all work on the same instance.
                mlist=new ArrayList<>();
                mlist.addAll(list);
                Log.e("mlist size1",""+mlist.size());
                // Removes customers whose UserID equals an excluded attendee's MemberID, and i--
                // re-reads the slot the removal shifted. For example, with [A,B,C] and B excluded:
                // at i=1, B is removed, i goes back to 0 and then 1, so C (now at index 1) is
                // still checked.
                for (int i = 0; i < mlist.size(); i++) {
                    Customer customer = mlist.get(i);
                    for(int j=0;j<deleteattendees.size();j++)
                    {
                        Attendee attendee=deleteattendees.get(j);
                        if (customer.getUserID().equals(attendee.getMemberID())) {
                            mlist.remove(customer);
                            i--;
                        }
                    }
                }
                Log.e("mlist size2",""+mlist.size());
                // Pre-checks customers who are already selected attendees, so confirming again
                // returns them too.
                for (int i = 0; i < mlist.size(); i++) {
                    Customer customer = mlist.get(i);
                    for(int j=0;j<selectattendees.size();j++)
                    {
                        Attendee attendee=selectattendees.get(j);
                        if (customer.getUserID().equals(attendee.getMemberID())) {
                            customer.setSelected(true);
                        }
                    }
                }
                Log.e("mlist size3",""+mlist.size());
                // Drops the signed-in user, matched against AppConfig.UserID, so nobody can add
                // themselves.
                for (int i = 0; i < mlist.size(); i++) {
                    Customer customer = mlist.get(i);
                    if (customer.getUserID().equals(AppConfig.UserID)) {
                        mlist.remove(customer);
                        i--;
                    }
                }
                Log.e("mlist size4",""+mlist.size());
                gadapter = new GroupAdapter(AddGroupActivity2.this, mlist);
                lv_group.setAdapter(gadapter);
                gadapter.setSelectListener(new GroupAdapter.OnSelectListener() {
                    @Override
                    public void select(int position) {
                        // Flips the tapped customer's flag and redraws the list with it.
                        Customer cus = mlist.get(position);
                        if (cus.isSelected()) {
                            cus.setSelected(false);
                        } else {
                            cus.setSelected(true);
                        }
                        gadapter.updateListView(mlist);
                    }
                });
                // An empty list leaves Yes disabled, so nothing can be confirmed.
                if (mlist.size() > 0) {
                    mBtnYes.setEnabled(true);
                }
            }
        });
        // The listener must already be attached here, because the contacts arrive only through its
        // callback.
        loginget.GetSchoolContact(getApplicationContext());
    }

    //索引条获取索引
    private void getSide() {
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the touched letter to its first index in mlist; -1 means no entry starts
                // with that letter, so the list stays where it is.
                int position = SideBarSortHelp.getPositionForSection(mlist, s.charAt(0));
                if (position != -1) {
                    lv_group.setSelection(position);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This panel appears when local filtering finds nothing. Tapping it hides the keyboard
            // and searches the server for the typed text.
            case R.id.searchnodata:
                final String searchinput=searchinputnumber.getText().toString();

                SoftInputUtils.hideSoftInput(this);
                syncGetMember(searchinput);
                break;
        }
    }

    private void syncGetMember(final String searchinput)

    {
        // Empty input sends no request.
        if (!TextUtils.isEmpty(searchinput)) {

            // The text goes through LoginGet.getBase64Password before it is placed in the URL,
            // which asks for the first page of up to 100 members.
            String basekey = LoginGet.getBase64Password(searchinput);

            String finalurl = AppConfig.URL_MEETING_BASE + "company_member/search_member?companyId=" + AppConfig.SchoolID + "&pageIndex=1&pageSize=100&searchText=" + basekey;

            ServiceInterfaceTools.getinstance().searchCompanymember(finalurl, 4465, new ServiceInterfaceListener() {
                @Override
                public void getServiceReturnData(Object object) {
                    final List<FriendContact> contacts = (List<FriendContact>) object;
                    // Zero hits build a type-5 contact that uses the input as both name and phone,
                    // and open the popup for it. One hit opens the popup as type 4. Several hits
                    // are all listed with the search text.
                    if (contacts.size() == 0) {
                        FriendContact friendContact = new FriendContact();
                        friendContact.setType(5);
                        friendContact.setUserName(searchinput);
                        friendContact.setPhone(searchinput);
                        showfrienddetail(friendContact);
                    } else if (contacts.size() == 1) {
                        FriendContact friendContact = contacts.get(0);
                        friendContact.setType(4);

                        showfrienddetail(friendContact);
                    }
                    else if (contacts.size() > 1) {
                        searchnodata.setVisibility(View.GONE);
                        contactListView.setVisibility(View.VISIBLE);

                        // Each hit is marked type 4 with addMemberType 3 before the adapter
                        // receives it.
                        for (FriendContact friendContact : contacts) {
                            friendContact.setType(4);
                            friendContact.setAddMemberType(3);
                        }

                        inviteMeetingContactAdapter.updateFriend(contacts, searchinput);
                    }

                }
            });
        }

    }

    /**
     * Runs on the main thread for every add event posted, including the ones this screen posts
     * itself, so finish is safe to call here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEventAddMeetingContactMember(EventAddMeetingContactMember accessOption) {
        finish();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    //返回选中的联系人
    private void getChatGroup() {
        // Collects the checked customers and returns them under "customerList" with result code 3.
        Intent intent = new Intent();
        mSelectList.clear();
        for (int i = 0; i < mlist.size(); i++) {
            Customer customer = mlist.get(i);
            if (customer.isSelected()) {
                mSelectList.add(customer);
            }
        }
        intent.putExtra("customerList", (Serializable) mSelectList);
        setResult(3, intent);
        finish();

    }



    /**
     * Back closes without setting a result. tv_sure and the Yes button both return the current
     * selection.
     */
    protected class myOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.tv_sure:
                    getChatGroup();
                    break;
                case R.id.btn_groups_yes:
                    getChatGroup();
                    break;
            }
        }
    }

    /**
     * Last unfiltered company-member result from the server.
     */
    private List<FriendContact> sourcecontact;

    private void syncgetmembernokey() {


        String finalurl = AppConfig.URL_MEETING_BASE + "company_member/search_member?companyId=" + AppConfig.SchoolID + "&pageIndex=1&pageSize=100&searchText=";

        ServiceInterfaceTools.getinstance().searchCompanymember(finalurl, 4465, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                sourcecontact = (List<FriendContact>) object;
                showMyContact(sourcecontact, "");
            }
        });
    }

    public void showMyContact(List<FriendContact> list, String searchcontent) {

        // A null or empty result leaves the lists unchanged and skips the phone-contact permission
        // check.
        if (list != null && list.size() > 0) {
            mycontact.clear();
            companycontact.clear();
            friendsList.clear();
            for (FriendContact friendContact : list) {
                // Type 1 contacts form the first section; every other type goes to the company
                // section.
                if (friendContact.getType() == 1) {
                    mycontact.add(friendContact);
                } else {
                    companycontact.add(friendContact);
                }
            }
            for (int i = 0; i < mycontact.size(); i++) {
                FriendContact friendContact = mycontact.get(i);
                // Status marks only the first item of a section: 1 for type-1, 2 for company, 3
                // for phone (in getcontactname), and 0 otherwise. For example, types [1,2,1] give
                // a(1), c(0), b(2), in that order.
                if (i == 0) {
                    friendContact.setStatus(1);
                } else {
                    friendContact.setStatus(0);
                }

                friendsList.add(friendContact);
            }

            for (int i = 0; i < companycontact.size(); i++) {
                FriendContact friendContact = companycontact.get(i);
                if (i == 0) {
                    friendContact.setStatus(2);
                } else {
                    friendContact.setStatus(0);
                }
                friendsList.add(friendContact);

            }

            inviteMeetingContactAdapter.updateFriend(friendsList, "");

            // Runs after the server list is in place, so phone contacts are appended after the
            // company ones.
            check();
        }
    }

    private void check() {
        // Request code 601 is matched in onRequestPermissionsResult; if permission is already
        // granted, the contacts are read right away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS}, 601);
        } else {
            getcontactname();
        }
    }

    public void getcontactname() {
        PhoneUtil phoneUtil = new PhoneUtil(this);
        phoneDtos.clear();
        // Replaces phoneDtos with PhoneUtil's list; each entry becomes type 3 and is appended to
        // friendsList.
        phoneDtos = phoneUtil.getPhone();
        for (int i = 0; i < phoneDtos.size(); i++) {
            FriendContact friendContact = phoneDtos.get(i);
            friendContact.setType(3);
            if (i == 0) {
                friendContact.setStatus(3);
            } else {
                friendContact.setStatus(0);
            }
            friendsList.add(friendContact);
        }
        inviteMeetingContactAdapter.updateFriend(friendsList, "");
    }

    /**
     * Keeps contacts whose phone contains the text, or whose non-empty user name does
     * (case-sensitive). It always filters the full friendsList, which it never modifies. Matches
     * are regrouped as type-1, company and phone sections, with status markers reassigned to each
     * section's new first item.
     */
    private void resetSearch(String search) {
        List<FriendContact> newfriendsList = new ArrayList<>();
        List<FriendContact> mAllContactList = new ArrayList<>();
        for (int i = 0; i < friendsList.size(); i++) {
            FriendContact friendContact = friendsList.get(i);
            if (friendContact.getPhone().contains(search) || (!TextUtils.isEmpty(friendContact.getUserName()) && friendContact.getUserName().contains(search))) {
                newfriendsList.add(friendContact);
            }
        }
        mycontact.clear();
        companycontact.clear();
        phoneDtos.clear();
        for (FriendContact friendContact : newfriendsList) {
            if (friendContact.getType() == 1) {
                mycontact.add(friendContact);
            } else if (friendContact.getType() == 3) {
                phoneDtos.add(friendContact);
            } else {
                companycontact.add(friendContact);
            }
        }
        mAllContactList.clear();
        for (int i = 0; i < mycontact.size(); i++) {
            FriendContact friendContact = mycontact.get(i);

            if (i == 0) {
                friendContact.setStatus(1);
            } else {
                friendContact.setStatus(0);
            }

            mAllContactList.add(friendContact);
        }

        for (int i = 0; i < companycontact.size(); i++) {
            FriendContact friendContact = companycontact.get(i);
            if (i == 0) {
                friendContact.setStatus(2);

            } else {
                friendContact.setStatus(0);
            }


            mAllContactList.add(friendContact);
        }

        for (int i = 0; i < phoneDtos.size(); i++) {
            FriendContact friendContact = phoneDtos.get(i);
            friendContact.setType(3);
            if (i == 0) {
                friendContact.setStatus(3);
            } else {
                friendContact.setStatus(0);
            }

            mAllContactList.add(friendContact);
        }

        // With no match, the no-result panel is shown, and tapping it falls back to a server
        // search.
        if (mAllContactList.size() > 0) {
            contactListView.setVisibility(View.VISIBLE);
            searchnodata.setVisibility(View.GONE);
            inviteMeetingContactAdapter.updateFriend(mAllContactList, search);
        } else {
            contactListView.setVisibility(View.GONE);
            searchnodata.setVisibility(View.VISIBLE);
        }
    }

    private void sendSmsDialog(FriendContact friendContact) {
        InviteContactSmsDialog2 smsDialog=new InviteContactSmsDialog2();
        smsDialog.getPopwindow(AddGroupActivity2.this);
        smsDialog.setOnSendListener(new InviteContactSmsDialog2.SendListener() {
            @Override
            public void send() {
                // Shows a success toast and closes the screen once the SMS popup reports the
                // invite sent.
                Toast.makeText(AddGroupActivity2.this,"发送邀请成功",Toast.LENGTH_LONG).show();
                finish();
            }
        });
        smsDialog.startPop( friendContact,"");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; if it was denied, phone contacts are left out of
        // the list.
        if (requestCode == 601 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getcontactname();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
