/*
 * Lets the user pick contacts of one company and returns them to the caller. onCreate reads the
 * company and the attendees already chosen, builds the views, and then starts a background load of
 * that company's contacts. The load parses the response twice, into the list shown and into an
 * unfiltered copy, and hands off to the main thread through message 0. There the adapter is built
 * and contacts matching existing attendees are preselected. Typing in the search field filters the
 * copy, the side bar jumps to a letter, and confirm returns the adapter's selected contacts under
 * "Contacts" with result code 110.
 */
package com.belvator.techexcel.docment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.CompanyContactAdapter;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.bean.Attendee;
import com.belvator.techexcel.bean.Contact;
import com.belvator.techexcel.bean.SyncRoomCompany;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ApiTask;
import com.belvator.techexcel.help.SideBar;
import com.belvator.techexcel.help.SideBarSortHelp;
import com.belvator.techexcel.help.ThreadManager;
import com.belvator.techexcel.tool.PingYinUtil;
import com.belvator.techexcel.tool.SoftInputUtils;
import com.ub.techexcel.service.ConnectService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyContactActivity extends AppCompatActivity {


    private SyncRoomCompany syncRoomCompany;
    private ListView lv_contact;
    /**
     * List handed to the adapter; replaced wholesale by the background load.
     */
    private List<Contact> contacts = new ArrayList<>();
    private ImageView tv_back;
    private SideBar sidebar;
    private EditText et_search;
    private CompanyContactAdapter companyContactAdapter;
    /**
     * A separate parse of the same response, used as the base for search filtering so that
     * filtering never alters contacts.
     */
    private List<Contact> sourcecontacts = new ArrayList<>();
    /**
     * Attendees chosen earlier, whose MemberID values are matched against ContactID to preselect
     * rows.
     */
    private List<Attendee> selectattendees = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_contact);
        // If this extra is missing, reading its PTCompanyID throws inside the worker's try, the
        // error is only printed, and the list stays empty.
        syncRoomCompany = (SyncRoomCompany) getIntent().getSerializableExtra("SyncRoomCompany");
        selectattendees = (List<Attendee>) getIntent().getSerializableExtra("selectattendees");
        // An absent extra becomes an empty list so the preselect loop in the handler can iterate
        // safely.
        if(selectattendees==null){
            selectattendees = new ArrayList<>();
        }
        // Views are created before the load starts, so the handler always finds lv_contact set.
        initView();
        getContacts();
        getSide();
    }

    private void initView() {
        if(App.isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        lv_contact = (ListView) findViewById(R.id.lv_contact);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        et_search = (EditText) findViewById(R.id.et_search);
        sidebar = (SideBar) findViewById(R.id.sidebar);
        tv_back.setOnClickListener(new MyOnClick());
        et_search.setOnClickListener(new MyOnClick());
        // A zero cache colour hint and no divider give plain rows.
        lv_contact.setCacheColorHint(0);
        lv_contact.setDivider(null);
        lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i indexes the adapter's current list, which may be filtered, so the tapped
                // contact is the one passed to setSelPosition.
                companyContactAdapter.setSelPosition(companyContactAdapter.getContacts().get(i));
            }
        });
        findViewById(R.id.tv_cc_confirm).setOnClickListener(new MyOnClick());
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Hides the keyboard once the search field loses focus.
                if (!hasFocus)
                    SoftInputUtils.hideSoftInput(CompanyContactActivity.this);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query restores the full list; otherwise contacts are kept whose name
                // contains the query exactly as typed. For example, "an" keeps "Dan" but not
                // "ANN". Until the load finishes the adapter is null, so typing has no effect.
                if (TextUtils.isEmpty(s.toString())) {
                    if(companyContactAdapter!=null) {
                        companyContactAdapter.updateListView(sourcecontacts);
                    }
                } else {
                    List<Contact> newcontacts = new ArrayList<>();
                    for (int i = 0; i < sourcecontacts.size(); i++) {
                        Contact customer = sourcecontacts.get(i);
                        if (customer.getContactName().contains(s.toString())) {
                            newcontacts.add(customer);
                        }
                    }
                    if(companyContactAdapter!=null) {
                        companyContactAdapter.updateListView(newcontacts);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getContacts() {
        new ApiTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request and parsing run on a worker thread; the UI is only touched
                    // later, through the handler.
                    JSONObject jsonObject = ConnectService.getIncidentData(AppConfig.URL_PUBLIC + "PTCompanyContact/List?ptCompanyID="+syncRoomCompany.getPTCompanyID());
                    contacts = formatjson(jsonObject);
                    sourcecontacts = formatjson(jsonObject);
                    // The handler is only signalled when at least one contact came back; with
                    // none, no adapter is made and confirm returns an empty list.
                    if(contacts.size()>0&&contacts!=null) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = contacts;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start(ThreadManager.getManager());
    }

    /**
     * Reads the "RetData" array and needs four string fields per entry. A JSONException ends
     * parsing and returns the contacts read before it.
     */
    private List<Contact> formatjson(JSONObject jsonObject){
        List<Contact> list = new ArrayList<>();
        try {
            JSONArray jsonarray = jsonObject.getJSONArray("RetData");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject object = jsonarray.getJSONObject(i);
                Contact bean = new Contact();
                bean.setPTCompanyID(object.getString("PTCompanyID"));
                bean.setContactID(object.getString("ContactID"));
                bean.setAvatarUrl(object.getString("AvatarUrl"));
                bean.setContactName(object.getString("ContactName"));
                String Name = bean.getContactName();
                // The sort letter is the upper-cased first letter of the name's pinyin. It stays
                // empty for an empty name or one that starts with a space, and it is then passed
                // through SideBarSortHelp.getAlpha.
                String sortLetter = "";
                if (Name != null && (Name.length() > 0 && !Name.substring(0, 1).equals(" ")) && !Name.equals("")) {
                    sortLetter = PingYinUtil.getPingYin(Name).substring(0, 1).toUpperCase();
                }
                sortLetter = SideBarSortHelp.getAlpha(sortLetter);
                bean.setSortLetters(sortLetter);
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // A new adapter is built on each load, so the selection starts empty before
                    // the preselect loop.
                    companyContactAdapter = new CompanyContactAdapter(CompanyContactActivity.this, contacts);
                    lv_contact.setAdapter(companyContactAdapter);
                    companyContactAdapter.updateListView(contacts);
                    // Compares every contact with every earlier attendee; each match is marked
                    // through setSelPosition.
                    for (int i = 0; i < contacts.size(); i++) {
                        Contact customer = contacts.get(i);
                        for(int k = 0 ;k<selectattendees.size();k++){
                            Attendee attendee = selectattendees.get(k);
                            if(customer.getContactID().equals(attendee.getMemberID())){
                                companyContactAdapter.setSelPosition(customer);
                            }
                        }
                    }
                }
                break;
                case 34: {
                    finish();
                }
                break;
            }
        }
    };

    private void getSide() {
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps to the first contact in the list shown by the adapter whose sort letter
                // matches. With no match, position is -1 and the list is not moved to any row.
                int position = getPositionForSection(companyContactAdapter != null ? companyContactAdapter.getContacts() : contacts, s.charAt(0));
                if (position != -1) {
                    lv_contact.setSelection(position);
                } else {
                    lv_contact.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                }
            }
        });
    }

    /**
     * Linear scan that returns the first index whose sort letter starts with section, or -1 when
     * none does or the list is empty; entries with a null sort letter are skipped.
     */
    public static int getPositionForSection(List<Contact> list, char section) {
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (sortStr != null) {
                char firstChar = sortStr.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected class MyOnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.et_search:
                    break;

                // Confirm always sets a "Contacts" extra, which is empty when nothing was loaded,
                // and then returns result code 110.
                case R.id.tv_cc_confirm:
                    Intent intent = new Intent();
                    if(companyContactAdapter!=null) {
                        intent.putExtra("Contacts", (Serializable) companyContactAdapter.getSeContacts());
                    }else {
                        List<Contact> ss = new ArrayList<>();
                        intent.putExtra("Contacts", (Serializable) ss);
                    }
                    CompanyContactActivity.this.setResult(110, intent);
                    finish();
                    break;
            }
        }
    }
}
