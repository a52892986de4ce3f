/*
 * Shows a contact picker for inviting people to a meeting: a bottom sheet in portrait or a
 * right-hand panel in landscape. The constructor builds the dialog and an adapter over
 * friendsList. show() displays the dialog and loads company members from the server, then appends
 * phone contacts if READ_CONTACTS is granted. searchContact re-filters friendsList on every
 * keystroke and regroups the hits into own contacts, phone contacts and company members. Item
 * clicks branch on the meeting type: type 0 looks contacts up or opens a detail or SMS dialog, and
 * type 1 hands the contact to an OnMemberInviteChanged listener.
 */
package com.ub.techexcel.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventInviteUsers;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.InviteContactDetailDialog3;
import com.belvator.techexcel.help.InviteContactSmsDialog;
import com.belvator.techexcel.service.StringUtils;
import com.belvator.techexcel.start.LoginGet;
import com.belvator.techexcel.ui.InviteFromPhoneActivity;
import com.ub.techexcel.adapter.InviteMeetingContactAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InviteContactMeetingDialog implements View.OnClickListener, DialogInterface.OnDismissListener, TextWatcher {
    public Activity host;
    private OnMemberInviteChanged onMemberInviteChanged;

    private MeetingConfig meetingConfig;

    /**
     * This is the full unfiltered pool, and the adapter receives the same list object. Server
     * results replace its contents, and phone contacts are appended to it.
     */
    private List<FriendContact> friendsList = new ArrayList<>();
    /**
     * First holds the PhoneUtil result, then searchContact clears and refills it with the filtered
     * type-3 hits.
     */
    private List<FriendContact> phoneDtos = new ArrayList<>();


    /**
     * mycontact, companycontact and mSearchList are scratch lists rebuilt on every searchContact
     * call.
     */
    private List<FriendContact> mycontact = new ArrayList<>();
    private List<FriendContact> companycontact = new ArrayList<>();
    private List<FriendContact> mSearchList = new ArrayList<>();
    private RecyclerView contactListView;
    private TextView addcontact;
    private EditText mEtContactSearch;

    public InviteContactMeetingDialog(Activity host,MeetingConfig meetingConfig ) {
        this.host = host;
        this.meetingConfig = meetingConfig;
        init();
    }



    /**
     * dialog has no initializer, so at construction it is null and this always builds the dialog.
     */
    private void init() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        initPopuptWindow();
    }

    public void setOnMemberInviteChanged(OnMemberInviteChanged onMemberInviteChanged) {
        this.onMemberInviteChanged = onMemberInviteChanged;
    }

    private View view;
    public Dialog dialog;
    private ImageView back;
    private LinearLayout ll_document_size;

    public void initPopuptWindow() {
        view = LayoutInflater.from(host).inflate(R.layout.invitemeetingcontactdialog, null);
        back = (ImageView) view.findViewById(io.rong.callkit.R.id.back);
        back.setOnClickListener(this);
        mEtContactSearch = (EditText) view.findViewById(R.id.et_dialog_contact_search);
        ll_document_size = (LinearLayout) view.findViewById(R.id.ll_document_size);
        contactListView = (RecyclerView) view.findViewById(R.id.list_contact);
        addcontact = (TextView) view.findViewById(R.id.addcontact);
        addcontact.setOnClickListener(this);
        mEtContactSearch.addTextChangedListener(this);
        contactListView.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));
        inviteMeetingContactAdapter = new InviteMeetingContactAdapter(host, friendsList);
        inviteMeetingContactAdapter.setOnSoundtrackClickedListener(new InviteMeetingContactAdapter.OnSoundtrackClickedListener() {

            @Override
            public void onItemClick(FriendContact friendContact) {
                // Meeting type 0 sends phone contacts (type 3) to a server lookup by phone number
                // and opens a detail dialog for everyone else. Type 1 forwards the contact to the
                // listener, so setOnMemberInviteChanged must have been called first.
                if (meetingConfig.getType() == 0) {
                    if (friendContact.getType() == 3) {
                        Log.e("friendContact", friendContact.getPhone());
                        syncGetMember(friendContact.getPhone());
                    } else {
                        showFriendDetail(friendContact);
                    }
                } else if (meetingConfig.getType() == 1) {

                    onMemberInviteChanged.inviteSyncroomMember(friendContact);
                    dismiss();

                }

            }

            @Override
            public void addTeamAdmin(FriendContact friendContact) {
                // Team-admin invites go out through the EventBus instead of a dialog.
                inviteToMyFriend(friendContact);
            }

        });
        contactListView.setAdapter(inviteMeetingContactAdapter);
        dialog = new Dialog(host, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);
    }

    private InviteMeetingContactAdapter inviteMeetingContactAdapter;

    /**
     * An empty key does nothing. The key is passed through LoginGet.getBase64Password before being
     * put in the query. With zero hits, the key becomes a synthetic type-5 contact with the key as
     * both its name and phone, and an SMS invite opens. With one hit, that hit opens as type 4 in
     * the detail dialog. With several, all of them are shown as type 4 with addMemberType 3.
     */
    private void syncGetMember(final String key) {
        if (!TextUtils.isEmpty(key)) {
            String basekey = LoginGet.getBase64Password(key);
            String url = AppConfig.URL_MEETING_BASE+"company_member/search_member?companyId=" + AppConfig.SchoolID + "&pageIndex=1&pageSize=100&searchText=" + basekey;
            ServiceInterfaceTools.getinstance().searchCompanymember(url, 4465, new ServiceInterfaceListener() {
                @Override
                public void getServiceReturnData(Object object) {
                    List<FriendContact> contacts = (List<FriendContact>) object;
                    if (contacts.size() == 0) {
                        FriendContact friendContact = new FriendContact();
                        friendContact.setType(5);
                        friendContact.setUserName(key);
                        friendContact.setPhone(key);
                        sendSmsDialog(friendContact);
                    } else if (contacts.size() == 1) {
                        FriendContact friendContact = contacts.get(0);
                        friendContact.setType(4);
                        showFriendDetail(friendContact);
                    } else if (contacts.size() > 1) {
                        contactListView.setVisibility(View.VISIBLE);
                        for (FriendContact contact : contacts) {
                            contact.setType(4);
                            contact.setAddMemberType(3);
                        }
                        // Only the adapter is updated here, not friendsList, so the next
                        // keystroke's searchContact replaces these matches with the filtered pool.
                        inviteMeetingContactAdapter.updateFriend(contacts, key);
                    }
                }
            });
        }

    }

    private void sendSmsDialog(FriendContact friendContact) {
        InviteContactSmsDialog smsDialog = new InviteContactSmsDialog();

        smsDialog.getPopwindow(host);
        // The join link sent by SMS is built from the meeting id.
        String url = "https://meeting.example/join/" + meetingConfig.getMeetingId();
        smsDialog.startPop(friendContact, url);
    }

    private void showFriendDetail(FriendContact friendContact) {
        InviteContactDetailDialog3 detailDialog = new InviteContactDetailDialog3();

        detailDialog.getPopwindow(host);
        detailDialog.startPop(friendContact, meetingConfig);
    }

    /**
     * The user id is sent as a string in an EventInviteUsers event on the default bus. The success
     * toast is shown right after posting, whatever happens to the event.
     */
    private void inviteToMyFriend(FriendContact friendContact) {
        EventInviteUsers inviteUsers = new EventInviteUsers();
        inviteUsers.setUsers(friendContact.getUserId() + "");
        EventBus.getDefault().post(inviteUsers);
        Toast.makeText(host, host.getString(R.string.invitate_succeeded), Toast.LENGTH_LONG).show();
    }

    public int width;

    /**
     * Portrait anchors the dialog to the bottom at full width and 420dp high. Landscape anchors it
     * to the right at full height and 380dp wide, full-screen. Both sizes go through Tools.dip2px.
     */
    @SuppressLint("NewApi")
    public void show() {

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if (Tools.isOrientationPortrait(host)) {

            dialog.getWindow().setWindowAnimations(R.style.PopupAnimation5);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            params.width = WindowManager.LayoutParams.FILL_PARENT;
            params.height = Tools.dip2px(host, 420);
        } else {
            dialog.getWindow().setGravity(Gravity.RIGHT);
            params.height = WindowManager.LayoutParams.FILL_PARENT;
            params.width = Tools.dip2px(host, 380);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setWindowAnimations(R.style.anination3);
        }
        dialog.getWindow().setAttributes(params);
        // Members are fetched only when the dialog goes from hidden to shown, so calling show()
        // while it is visible does not refetch.
        if (dialog != null && !isShowing()) {
            dialog.show();
            syncgetmember();
        }

    }

    /**
     * Requests page 1 of up to 100 members with an empty searchText. The result replaces
     * friendsList, and then check() decides whether phone contacts are added.
     */
    private void syncgetmember() {
        String url = AppConfig.URL_MEETING_BASE+"company_member/search_member?companyId=" + AppConfig.SchoolID + "&pageIndex=1&pageSize=100&searchText=";
        ServiceInterfaceTools.getinstance().searchCompanymember(url, 4465, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                List<FriendContact> sourcecontact = (List<FriendContact>) object;
                friendsList.clear();
                friendsList.addAll(sourcecontact);
                check();
            }
        });
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    private void check() {

        // Without READ_CONTACTS, this shows the company members and requests it with code 601.
        // Phone contacts are added once getcontactname() runs.
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(host,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    601);
            searchContact();
        } else {
            getcontactname();
        }
    }

    /**
     * Each phone entry is tagged type 3 and appended. friendsList is not cleared here, so calling
     * this twice without a refetch duplicates the phone entries.
     */
    public void getcontactname() {
        PhoneUtil phoneUtil = new PhoneUtil(host);
        phoneDtos.clear();
        phoneDtos = phoneUtil.getPhone();
         for (int i = 0; i < phoneDtos.size(); i++) {
             FriendContact friendContact = phoneDtos.get(i);
             friendContact.setType(3);
             if (i == 0) {

                 friendContact.setStatus(3);
             }
             friendsList.add(friendContact);

        }

       searchContact();

    }

    public boolean isShowing() {

        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }


    }

    /**
     * The dialog reference is kept, so a later show() reuses the same dialog and triggers a fresh
     * member fetch.
     */
    public void dismiss() {

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case io.rong.callkit.R.id.back:
                dismiss();
                break;

            // Opens InviteFromPhoneActivity with invite_type 4.
            case R.id.addcontact:
                Intent intent =new Intent(host, InviteFromPhoneActivity.class);
                intent.putExtra("invite_type",4);
                host.startActivity(intent);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The filter re-runs on every change, so each keystroke rebuilds the grouped list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        searchContact();
    }

    /**
     * A contact matches when its name, with all spaces trimmed, or its phone contains the raw
     * query. The match is case-sensitive, and an empty query matches every contact.
     */
    private void searchContact() {



        String contactName = mEtContactSearch.getText().toString();
        mSearchList.clear();
        List<FriendContact> mAllContactList = new ArrayList<>();
        mAllContactList.clear();
        FriendContact bean;
        for (int i = 0; i < friendsList.size(); i++) {
            bean = friendsList.get(i);
            if (StringUtils.trimAllSpace(bean.getUserName()).contains(contactName) || bean.getPhone().contains(contactName)) {
                mSearchList.add(bean);
            }
        }


        mycontact.clear();
        companycontact.clear();
        phoneDtos.clear();
        mAllContactList.clear();
        // Type 1 goes to my contacts and type 3 to phone contacts. Every other type, including 4
        // and 5, goes to company.
        for (FriendContact friendContact : mSearchList) {

            if (friendContact.getType() == 1) {
                mycontact.add(friendContact);
            } else if (friendContact.getType() == 3) {
                phoneDtos.add(friendContact);
            } else {
                companycontact.add(friendContact);
            }
        }

        // Groups are emitted in the order mine, phone, company. The first entry of each group gets
        // status 1, 3 or 2 and the rest get 0. For hits mine A, company B, company C, phone D, the
        // result is A(1), D(3), B(2), C(0).
        for (int j = 0; j < mycontact.size(); j++) {
            FriendContact friendContact = mycontact.get(j);
            if (j == 0) {
                friendContact.setStatus(1);
            } else {
                friendContact.setStatus(0);
            }
            mAllContactList.add(friendContact);
        }

        for (int a = 0; a < phoneDtos.size(); a++) {
            FriendContact friendContact = phoneDtos.get(a);
            friendContact.setType(3);
            if (a == 0) {
                friendContact.setStatus(3);
            }else {
                friendContact.setStatus(0);
            }

            mAllContactList.add(friendContact);
        }

        for (int k = 0; k < companycontact.size(); k++) {
            FriendContact friendContact = companycontact.get(k);
            if (k == 0) {
                friendContact.setStatus(2);
            }else {
                friendContact.setStatus(0);
            }

            mAllContactList.add(friendContact);
        }

        // With no hits, the ll_document_size placeholder is shown and the adapter keeps its
        // previous list.
        if (mAllContactList.size() > 0) {

            ll_document_size.setVisibility(View.GONE);
            contactListView.setVisibility(View.VISIBLE);
            inviteMeetingContactAdapter.updateFriend(mAllContactList,contactName);
        } else {
            ll_document_size.setVisibility(View.VISIBLE);

            contactListView.setVisibility(View.GONE);
        }

    }




    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Receives the chosen contact when the meeting type is 1, just before the dialog closes.
     */
    public interface OnMemberInviteChanged {

        void inviteSyncroomMember(FriendContact friendContact);
    }
}
