/*
 * Searches sync rooms as the user types. Each text change calls getSyncRoomList. For empty text it
 * clears the results. Otherwise it requests a filtered room list for the team or space given in
 * the launching intent and refills the shared syncRoomBeans list that the adapter shows. A
 * sequence counter drops replies from older queries. Tapping a result opens SyncBookActivity for
 * topic type 7 and DocAndMeetingActivity for any other type. Cancel hides the keyboard and closes
 * the screen.
 */
package com.belvator.techexcel.search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.start.LoginGet;
import com.belvator.techexcel.ui.DocAndMeetingActivity;
import com.ub.belvator.activity.TeamSpaceInterfaceListener;
import com.ub.belvator.activity.TeamSpaceInterfaceTools;
import com.ub.service.activity.SyncBookActivity;
import com.ub.techexcel.adapter.SyncRoomAdapter;
import com.ub.techexcel.bean.SyncRoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索synLive界面
 */
public class SearchSyncRoomActivity extends Activity implements View.OnClickListener {

    private EditText et_search;
    private TextView tv_cancel;
    private ImageView img_clear_edit;
    private RecyclerView syncroomrecycler;
    private SyncRoomAdapter syncRoomAdapter;
    private int spaceId;
    private int teamId;
    /**
     * Search results. They are changed in place with clear and addAll before each
     * notifyDataSetChanged, and the adapter is built from this list.
     */
    private List<SyncRoomBean> syncRoomBeans=new ArrayList<>();
    /**
     * Counts issued queries so that only the newest reply is shown. For example, typing "ab"
     * issues seq 1 and then 2. If the reply for 1 arrives last, 1 != 2 and that reply is ignored.
     */
    private int searchSeq;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syncroom_search);
        Intent intent=getIntent();
        // A missing extra defaults to 0. A spaceId of 0 later makes the search filter by teamId.
        teamId=intent.getIntExtra("teamId",0);
        spaceId=intent.getIntExtra("spaceId",0);
        Log.e("getSyncRoomList",teamId+"    spaceId "+spaceId);
        initView();
    }

    private void initView() {
        if (App.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//平板上随传感器旋转
        }
        et_search=findViewById(R.id.et_search);
        tv_cancel=findViewById(R.id.tv_cancel);
        img_clear_edit=findViewById(R.id.img_clear_edit);
        img_clear_edit.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every character change, so each keystroke sends its own request.
                getSyncRoomList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        syncroomrecycler=findViewById(R.id.syncroomrecycler);
        syncroomrecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        syncRoomAdapter = new SyncRoomAdapter(this, syncRoomBeans);
        syncRoomAdapter.isSearch(true);
        syncroomrecycler.setAdapter(syncRoomAdapter);
        syncRoomAdapter.setOnItemLectureListener(new SyncRoomAdapter.OnItemLectureListener() {
            @Override
            public void view(SyncRoomBean syncRoomBean) {
                enterSyncroom(syncRoomBean);
            }

            @Override
            public void deleteSuccess() {
                // Clearing the text goes through the watcher, which empties the result list.
                et_search.setText("");
            }

            @Override
            public void switchSuccess() {

            }

            @Override
            public void item(SyncRoomBean syncRoomBean) {
                enterSyncroom(syncRoomBean);
            }

            @Override
            public void dismiss() {

            }

            @Override
            public void open() {

            }
        });
    }

    private void getSyncRoomList(String searchString){
        // Incremented before the empty check, so clearing the text also discards any reply still
        // in flight.
        final int seq = ++searchSeq;
        if (TextUtils.isEmpty(searchString)){
            syncRoomBeans.clear();
            syncRoomAdapter.notifyDataSetChanged();
        }else {
            String url;
            // spaceId 0 queries by teamID; any other value queries by spaceID. Both ask for page 0
            // with up to 100 rooms.
            if (spaceId == 0){
                url = AppConfig.URL_PUBLIC + "SyncRoom/List?companyID=" + AppConfig.SchoolID + "&teamID=" + teamId + "&pageIndex=0&pageSize=100&searchText=" + LoginGet.getBase64Password(searchString);
            }else {
                url = AppConfig.URL_PUBLIC + "SyncRoom/List?companyID=" + AppConfig.SchoolID + "&spaceID=" + spaceId  + "&pageIndex=0&pageSize=100&searchText=" + LoginGet.getBase64Password(searchString);
            }
            // A literal '+' in the query string would be read as a space, so every plus sign in
            // the encoded search text is escaped as %2B. The pattern is escaped because replaceAll
            // takes a regex.
            url = url.replaceAll("\\+", "%2B");
            TeamSpaceInterfaceTools.getinstance().getSyncRoomList(url, 4359, new TeamSpaceInterfaceListener() {
                @Override
                public void getServiceReturnData(Object object) {
                    // Stale reply: a newer query or a clear has happened since this request was
                    // sent.
                    if (seq != searchSeq) {
                        return;
                    }
                    // Assumes the callback delivers a List of SyncRoomBean; the cast is unchecked.
                    List<SyncRoomBean> beans = (List<SyncRoomBean>) object;
                    syncRoomBeans.clear();
                    syncRoomBeans.addAll(beans);
                    syncRoomAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void enterSyncroom(SyncRoomBean syncRoomBean) {
        // Topic type 7 rooms open in SyncBookActivity; all other types open in
        // DocAndMeetingActivity.
        if (syncRoomBean.getTopicType() == 7) {
            Intent intent = new Intent(this, SyncBookActivity.class);
            // If SyncBookActivity is already in the task, the activities above it are cleared
            // rather than stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("userid", AppConfig.UserID);
            // The meeting id is the item id and the user id joined by a comma. Item 42 with user
            // "u1" gives "42,u1".
            intent.putExtra("meetingId", syncRoomBean.getItemID() + "," + AppConfig.UserID);

            intent.putExtra("isTeamspace", true);
            intent.putExtra("yinxiangmode", 0);
            intent.putExtra("identity", 2);
            intent.putExtra("lessionId", syncRoomBean.getItemID() + "");
            intent.putExtra("syncRoomname", syncRoomBean.getName() + "");
            intent.putExtra("isInstantMeeting", 0);
            intent.putExtra("spaceId", 0);
            // Same user id as above, with every hyphen removed.
            intent.putExtra("teacherid", AppConfig.UserID.replace("-", ""));
            intent.putExtra("isStartCourse", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DocAndMeetingActivity.class);
            // Uses the same "itemID,userID" meeting id format as the SyncBookActivity branch.
            intent.putExtra("meeting_id", syncRoomBean.getItemID() + "," + AppConfig.UserID);
            intent.putExtra("document_id", 0);
            intent.putExtra("meeting_type", 1);
            intent.putExtra("space_id", 0);
            intent.putExtra("lession_id", syncRoomBean.getItemID());
            intent.putExtra("isFrom", 1);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_clear_edit:
                // Clearing the text triggers the watcher, which empties the result list.
                et_search.setText("");
                break;
            case R.id.tv_cancel:
                // Hides the keyboard before finishing so it does not stay up over the previous
                // screen.
                hideInput();
                finish();
                break;
        }
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the focused view's window token. With no focused view or
        // no token, nothing is hidden.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



}
