/*
 * Shows a bottom sheet in portrait, or a centered window in landscape, that lists sync-room
 * members. In invite mode the members are fetched from the server as optional invitees. In view
 * mode they come from the list passed to show. The constructor builds the views and the dialog.
 * show sizes the window for the current orientation and, only when the dialog is not yet showing,
 * loads members into friendsList. Loading runs check, which leads to searchContact; that filter
 * also reruns on each keystroke in the search box and hands the matching members to the adapter.
 * With multi-select on, the confirm button passes the adapter's selected members and the
 * auto-invite flag to the registered callback.
 */
package com.belvator.techexcel.syncroom;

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
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.service.ConnectService;
import com.belvator.techexcel.service.StringUtils;
import com.belvator.techexcel.syncroom.adapter.InviteContactRealTimeShareAdapter;
import com.belvator.techexcel.tool.JSONUtil;
import com.belvator.techexcel.tool.ToastUtils;
import com.belvator.techexcel.ui.InviteFromPhoneActivity;
import com.belvator.techexcel.view.UISwitchButton;
import com.ub.techexcel.tools.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InviteContactRealTimeShareDialog implements View.OnClickListener, DialogInterface.OnDismissListener, TextWatcher {

    private TextView tvTitle, tvCancel, tvConfirm, addcontact;
    public Dialog dialog;
    private View view;
    public int width;
    private UISwitchButton switchAuto;
    public Activity host;
    private LinearLayout llClose,llShare, llContact, ll_document_size, llAutoInvite;
    /**
     * Set by the switch, and overwritten by the server's enableAutoInvite value in invite mode;
     * passed to the callback on confirm.
     */
    private boolean enableAutoInvite;

    private MeetingConfig meetingConfig;

    /**
     * True chooses invite mode: the invite title, a visible auto-invite row and a server-fetched
     * list; false shows the members given to show.
     */
    private boolean isInvite;

    private RecyclerView contactListView;
    private InviteContactRealTimeShareAdapter inviteMeetingContactAdapter;
    private EditText mEtContactSearch;

    /**
     * Members of the current load; replaced wholesale on each fetch or show and used as the source
     * for every search.
     */
    private List<MeetingMember> friendsList = new ArrayList<>();

    /**
     * Matches of the latest search; this list, not friendsList, is what searchContact hands the
     * adapter.
     */
    List<MeetingMember> mAllContactList = new ArrayList<>();
    private List<MeetingMember> mSearchList = new ArrayList<>();

    public InviteContactRealTimeShareDialog(Activity host, MeetingConfig meetingConfig, boolean isInvite) {
        this.host = host;
        this.meetingConfig = meetingConfig;
        this.isInvite = isInvite;
        init();

    }


    private OnMultiMemberInviteChanged onMultiMemberInviteChanged;

    public interface OnMultiMemberInviteChanged {
        void inviteSyncroomMembers(List<MeetingMember> users, boolean enableAutoInvite);
    }

    public void setOnMultiMemberInviteChanged(OnMultiMemberInviteChanged multiMemberInviteChanged) {
        this.onMultiMemberInviteChanged = multiMemberInviteChanged;
    }

    /**
     * Called only from the constructor, where dialog is still null, so it builds the window; with
     * an existing dialog it would only dismiss it.
     */
    private void init() {

        if (dialog != null) {
            dialog.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        view = LayoutInflater.from(host).inflate(R.layout.invite_contact_realtime_share_dialog, null);
        tvTitle = view.findViewById(R.id.tvTitle);
        llClose = view.findViewById(R.id.llClose);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        switchAuto = view.findViewById(R.id.switchAuto);
        llAutoInvite = view.findViewById(R.id.llAutoInvite);
        llClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The flag tracks the switch at once; nothing reaches the server until confirm passes it
        // to the callback.
        switchAuto.setOnCheckedChangeListener((buttonView, isChecked) -> enableAutoInvite = isChecked);
        mEtContactSearch = view.findViewById(R.id.et_dialog_contact_search);
        ll_document_size = view.findViewById(R.id.ll_document_size);
        llContact = view.findViewById(R.id.llContact);
        contactListView = view.findViewById(R.id.list_contact);
        addcontact = view.findViewById(R.id.addcontact);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        llShare = view.findViewById(R.id.llShare);

        if (isInvite) {
            tvTitle.setText(R.string.invite_real_time_share);
            llAutoInvite.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(R.string.real_time_share_member);
            llAutoInvite.setVisibility(View.GONE);
        }

        llShare.setOnClickListener(this);
        addcontact.setOnClickListener(this);
        mEtContactSearch.addTextChangedListener(this);
        contactListView.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));
        // The adapter starts on friendsList, which is empty here; rows appear once searchContact
        // calls updateFriend.
        inviteMeetingContactAdapter = new InviteContactRealTimeShareAdapter(host, friendsList, isInvite);
        contactListView.setAdapter(inviteMeetingContactAdapter);
        dialog = new Dialog(host, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);

        if (dialog != null && dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {

            // Decor layout changes, such as after rotation, resize and reposition the window
            // through show(null); while the dialog is up, show does not reload members, so this
            // does not refetch.
            dialog.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    show(null);

                    // The same adapter is set again so its rows are inflated anew for the new size;
                    // it keeps the current search result and selections.
                    if (bottom > oldBottom) {
                        //屏幕旋转后的回调，按新的屏幕大小重绘列表
                        Log.e("TAG__", "切换了shuping");
                        if (!friendsList.isEmpty()) {
                            contactListView.setAdapter(inviteMeetingContactAdapter);
                        }

                    }
                    if (bottom < oldBottom) {
                        Log.e("TAG__", "切换了hengping");
                        if (!friendsList.isEmpty()) {
                            contactListView.setAdapter(inviteMeetingContactAdapter);
                        }

                    }
                }
            });
        }

    }

    private ArrayList<MeetingMember> mLiveList;

    /**
     * @功能描述 : 展示弹窗
     */
    @SuppressLint("NewApi")
    public void show(ArrayList<MeetingMember> liveList) {

        // A null or empty argument keeps the previously stored list, which is why show(null) from
        // the layout listener does not lose the view-mode members.
        if (liveList != null && !liveList.isEmpty()) {
            mLiveList = liveList;
        }
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();

        // Portrait gives full width, 590dp height, pinned to the bottom; landscape gives a
        // centered 480 by 281 dp window with the fullscreen window flag set.
        if (Tools.isOrientationPortrait(host)) {
            dialog.getWindow().setWindowAnimations(R.style.PopupAnimation5);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            lay.width = WindowManager.LayoutParams.MATCH_PARENT;
            lay.height = Tools.dip2px(host, 590);
        } else {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            lay.height = Tools.dip2px(host, 281);
            lay.width = Tools.dip2px(host, 480);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.getWindow().setAttributes(lay);

        // Loading happens only on the hidden-to-showing transition, so repeated show calls while
        // visible only resize.
        if (dialog != null && !isShowing()) {
            //显示
            dialog.show();
            if (isInvite) {
                syncgetmember();
            } else {
                // In view mode with no stored list, friendsList keeps whatever it held and no
                // filtering runs.
                if (mLiveList != null && !mLiveList.isEmpty()) {
                    friendsList.clear();
                    friendsList.addAll(mLiveList);
                    check();
                }
            }
        }

    }

    private void syncgetmember() {
        // The map step runs the blocking HTTP GET on the io scheduler; results return to the main
        // thread before they touch the switch, the list or toasts.
        Observable.just("Request")
                .observeOn(Schedulers.io())
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String s) throws Exception {
                        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE + "syncroom/optional_invite_user_list?syncRoomId=" + meetingConfig.getLessionId() + "&UserToken=" + AppConfig.UserToken);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(jsonObject -> {
                    if (jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        // Only code 0 is a success; its data field is a JSON string that is parsed
                        // a second time.
                        if (code == 0) {
                            if (jsonObject.has("data")) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObjectData = new JSONObject(data);
                                if (jsonObjectData.has("enableAutoInvite")) {
                                    enableAutoInvite = jsonObjectData.getBoolean("enableAutoInvite");
                                    switchAuto.setChecked(enableAutoInvite);
                                }
                                if (jsonObjectData.has("optionalInviteUserList")) {
                                    String optionalInviteUserList = jsonObjectData.getString("optionalInviteUserList");
                                    // The fetched list replaces friendsList entirely, then check
                                    // reruns the current search text over it.
                                    List<MeetingMember> meetingMembers = JSONUtil.parseArray(optionalInviteUserList, MeetingMember.class);
                                    friendsList.clear();
                                    friendsList.addAll(meetingMembers);
                                    check();
                                }
                            }
                        } else {
                            // Other codes show the server's msg, if any, and leave the list as it
                            // was.
                            if (jsonObject.has("msg")) {
                                String msg = jsonObject.getString("msg");
                                ToastUtils.show(host, msg);
                            }
                        }
                    }
                }).subscribe();
    }

    /**
     * Filtering runs here whether or not READ_CONTACTS is granted; when it is not, the request
     * also goes out and its result reaches the host activity's onRequestPermissionsResult under
     * code 601.
     */
    private void check() {
        //判断权限是否开启
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            //进行权限申请,请求获取读取联系人权限
            ActivityCompat.requestPermissions(host,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    601);
            getcontactname();
        } else {
            //开启
            getcontactname();
        }
    }

    /**
     * 获取联系人
     */
    public void getcontactname() {
        // Reads no contacts itself; it applies the current search text to friendsList.
        searchContact();
    }


    /**
     * @功能描述 : 是否正在显示
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * @return void
     * @功能描述 : 消失
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addcontact:
                Intent intent = new Intent(host, InviteFromPhoneActivity.class);
                intent.putExtra("invite_type", 4);
                host.startActivity(intent);
                break;
            case R.id.llClose:
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.llShare:
                // Copies a share link built from the meeting's lesson id to the clipboard; the
                // dialog stays open.
                Tools.copyToClipboard(host, String.format("https://sharelink.example/syncroom/%s", meetingConfig.getLessionId()));
                ToastUtils.show(host, " 分享链接已复制到剪切板!");
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit reruns the full filter over friendsList; the text is read from the EditText,
        // not from the s argument.
        searchContact();
    }

    private void searchContact() {
        String search = mEtContactSearch.getText().toString();
        mSearchList.clear();
        mAllContactList.clear();
        for (MeetingMember meetingMember : friendsList) {
            // The match is a case-sensitive substring test on the name after
            // StringUtils.trimAllSpace, and an empty search keeps every member. For example,
            // searching "an" over "Dan" and "Ann" keeps only "Dan".
            if (StringUtils.trimAllSpace(meetingMember.getUserName()).contains(search)) {
                mSearchList.add(meetingMember);
            }
        }
        mAllContactList.addAll(mSearchList);
        // With no matches the empty-state view replaces the list and the adapter is not updated,
        // so its previous rows stay behind the hidden container.
        if (mAllContactList.size() > 0) {
            ll_document_size.setVisibility(View.GONE);
            llContact.setVisibility(View.VISIBLE);
            inviteMeetingContactAdapter.updateFriend(mAllContactList, search);

        } else {
            ll_document_size.setVisibility(View.VISIBLE);
            llContact.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Callable any time after construction, since init always creates tvConfirm; each call with
     * true replaces the click listener.
     */
    public void setMultiSelect(boolean isMulti) {
        if (tvConfirm != null) {
            if (isMulti) {
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setOnClickListener(v -> {
                    if (onMultiMemberInviteChanged != null) {
                        List<MeetingMember> selectContact = inviteMeetingContactAdapter.getSelectContact();
                        // An empty selection shows a prompt and returns before dismiss, so the
                        // dialog stays open.
                        if (selectContact.isEmpty()) {
                            ToastUtils.show(tvConfirm.getContext(), R.string.please_select_invite_number);
                            return;
                        }
                        onMultiMemberInviteChanged.inviteSyncroomMembers(selectContact, enableAutoInvite);
                    }
                    // Without a registered callback, confirm just closes the dialog.
                    dismiss();
                });
            } else {
                tvConfirm.setVisibility(View.GONE);
            }
        }
    }
}
