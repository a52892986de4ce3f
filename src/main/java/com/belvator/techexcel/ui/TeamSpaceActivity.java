/*
 * getSpace asks for the current team's spaces and keeps the first, which feeds everything else.
 * Once the space arrives, the access label shows and documents and members load on ThreadManager
 * threads, then post back with runOnUiThread. Access changes arrive as EventAccessOption2 and
 * EventAccessSame events; each is shown at once and sent to the server with both values. The
 * member options popup acts on the member last tapped, and every member change or added member
 * reloads the list. The screen registers on the EventBus in onCreate and unregisters in onDestroy.
 */
package com.belvator.techexcel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.HomeDocumentsAdapter;
import com.belvator.techexcel.adapter.SpaceMembersAdapter;
import com.belvator.techexcel.bean.TeamMember;
import com.belvator.techexcel.bean.params.EventAccessOption2;
import com.belvator.techexcel.bean.params.EventAccessSame;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.docment.AddSyncRoomCustomerActivity;
import com.belvator.techexcel.docment.ChangeAccessOptionActivity;
import com.belvator.techexcel.help.LockDocumentProptDialog;
import com.belvator.techexcel.help.TeamMemberOptionsPpw;
import com.belvator.techexcel.help.ThreadManager;
import com.belvator.techexcel.help.callback.TeamMemberOptionsLinstener;
import com.belvator.techexcel.info.School;
import com.belvator.techexcel.response.OrganizationsResponse;
import com.belvator.techexcel.response.TeamMembersResponse;
import com.belvator.techexcel.search.ui.SearchSyncRoomActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ub.belvator.activity.Document;
import com.ub.belvator.activity.TeamSpaceBean;
import com.ub.belvator.activity.TeamSpaceInterfaceListener;
import com.ub.belvator.activity.TeamSpaceInterfaceTools;
import com.ub.techexcel.bean.SoundtrackBean;
import com.ub.techexcel.service.ConnectService;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A space of the current team (AppConfig.TeamID), the first the team's space list gives: its
 * documents, its members, its sync rooms and its access. The home opens it with no extras.
 */
public class TeamSpaceActivity extends Activity implements View.OnClickListener, HomeDocumentsAdapter.OnItemLectureListener,
        SpaceMembersAdapter.MoreOptionsClickListener, TeamMemberOptionsLinstener {

    /**
     * Request code for the invite screen; only a RESULT_OK return reloads the members.
     */
    private static final int ADD_MEMBER = 1;

    /**
     * One Gson instance, used by the document and member loads.
     */
    private final Gson gson = new Gson();
    /**
     * Null until getSpace returns a non-empty list; until then onClick ignores every row except
     * back.
     */
    private TeamSpaceBean space;
    /**
     * Index into R.array.access_options; for example, access 2 shows the array's third entry.
     */
    private int access;
    /**
     * Sent together with access on every save; each event replaces one of the two and keeps the
     * other.
     */
    private int accessSame;
    private HomeDocumentsAdapter documentsAdapter;
    private RecyclerView memberList;
    private TeamMemberOptionsPpw memberOptions;
    /** The member whose options are shown. */
    private TeamMember member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_space);
        ListView documentList = findViewById(R.id.spacedocuments);
        // Starts empty; getDocuments later replaces its contents through setDocuments.
        documentsAdapter = new HomeDocumentsAdapter(this, new ArrayList<Document>());
        documentsAdapter.setOnItemLectureListener(this);
        documentList.setAdapter(documentsAdapter);
        // The adapter reports only its icons; a tap on the row itself opens the document.
        documentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRealItem((Document) documentsAdapter.getItem(position), view);
            }
        });
        memberList = findViewById(R.id.spacemembers);
        memberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // One popup is reused for every member; this activity answers its admin and remove
        // choices.
        memberOptions = new TeamMemberOptionsPpw(this);
        memberOptions.setOptionsListener(this);
        for (int id : new int[]{R.id.layout_back, R.id.addmember, R.id.searchsyncroom, R.id.newsyncroom, R.id.accessoption}) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered before the loads start, so access and refresh events are received from the
        // start.
        EventBus.getDefault().register(this);
        getSpace();
    }

    private void getSpace() {
        // Lists the spaces of type 2 under the current company and team.
        String url = AppConfig.URL_PUBLIC + "TeamSpace/List?companyID=" + AppConfig.SchoolID + "&type=2&parentID=" + AppConfig.TeamID;
        TeamSpaceInterfaceTools.getinstance().getTeamSpaceList(url, 4354, new TeamSpaceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                List<TeamSpaceBean> spaces = (List<TeamSpaceBean>) object;
                // An empty list leaves the title, documents and members unset and space null, so
                // the action rows stay inert.
                if (spaces.size() > 0) {
                    // Only the first space is used, however many come back.
                    space = spaces.get(0);
                    ((TextView) findViewById(R.id.tv_title)).setText(space.getName());
                    access = space.getAccess();
                    accessSame = space.getAccessSame();
                    // Access shows first; documents and members then load in parallel, both from
                    // the space's item id.
                    showAccess();
                    getDocuments();
                    getMembers();
                }
            }
        });
    }

    private void getDocuments() {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "SpaceAttachment/List?spaceID=" + space.getItemID());
                // The RetData array is parsed from its text form into Document objects.
                final List<Document> documents = gson.fromJson(String.valueOf(reply.optJSONArray("RetData")), new TypeToken<List<Document>>() {
                }.getType());
                // The adapter is touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        documentsAdapter.setDocuments(documents);
                    }
                });
            }
        });
    }

    /**
     * The space's members, shown with the user's role in the company as the adapter's loginRole.
     */
    private void getMembers() {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                OrganizationsResponse schools = gson.fromJson(ServiceInterfaceTools.getinstance()
                        .requestOrganizationList(AppConfig.UserID).toString(), OrganizationsResponse.class);
                // The role stays 0 unless an organization matches SchoolID; a later match
                // overwrites an earlier one.
                int role = 0;
                // A missing RetData is iterated as an empty list.
                for (School school : schools.getRetData() == null ? new ArrayList<School>() : schools.getRetData()) {
                    if (school.getSchoolID() == AppConfig.SchoolID) {
                        role = school.getRole();
                    }
                }
                TeamMembersResponse members = gson.fromJson(ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC
                        + "TeamSpace/MemberList?TeamSpaceID=" + space.getItemID()).toString(), TeamMembersResponse.class);
                // A missing RetData gives an empty member list instead of null.
                final List<TeamMember> list = members.getRetData() == null ? new ArrayList<TeamMember>() : members.getRetData();
                final int loginRole = role;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is built on each load, so every reload also picks up the
                        // current role.
                        SpaceMembersAdapter adapter = new SpaceMembersAdapter(TeamSpaceActivity.this, loginRole);
                        adapter.setMoreOptionsClickListener(TeamSpaceActivity.this);
                        adapter.setDatas(list);
                        memberList.setAdapter(adapter);
                    }
                });
            }
        });
    }

    private void showAccess() {
        ((TextView) findViewById(R.id.tv_access)).setText(getResources().getStringArray(R.array.access_options)[access]);
    }

    private void saveAccess() {
        // The label updates before the request goes out; the server's reply is not read.
        showAccess();
        final String url = AppConfig.URL_PUBLIC + "TeamSpace/UpdateAccess?TeamSpaceID=" + space.getItemID()
                + "&Access=" + access + "&AccessSame=" + accessSame;
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                ConnectService.getIncidentbyHttpGet(url);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEventAccessOption2(EventAccessOption2 event) {
        // Only access changes; accessSame keeps its last value in the saved URL.
        access = event.getAccess();
        saveAccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEventAccessSame(EventAccessSame event) {
        // Only accessSame changes; access keeps its last value in the saved URL.
        accessSame = event.getAccessSame();
        saveAccess();
    }

    /**
     * Posted when a document was locked or unlocked, or a sync room made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverTeamSpaceBean(TeamSpaceBean bean) {
        // Any TeamSpaceBean on the bus reloads the documents; the bean itself is not read.
        getDocuments();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_back) {
            finish();
            return;
        }
        // The rows wait for the space.
        if (space == null) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.addmember:
                intent = new Intent(this, InviteFromCompanyActivity.class);
                intent.putExtra("team_id", AppConfig.TeamID);
                intent.putExtra("space_id", space.getItemID());
                intent.putExtra("setMemberType", 2);
                // Started for a result so that a RESULT_OK return reloads the members.
                startActivityForResult(intent, ADD_MEMBER);
                break;
            case R.id.searchsyncroom:
                intent = new Intent(this, SearchSyncRoomActivity.class);
                intent.putExtra("teamId", AppConfig.TeamID);
                intent.putExtra("spaceId", space.getItemID());
                startActivity(intent);
                break;
            case R.id.newsyncroom:
                intent = new Intent(this, AddSyncRoomCustomerActivity.class);
                intent.putExtra("companyId", AppConfig.SchoolID);
                intent.putExtra("spaceId", space.getItemID());
                startActivity(intent);
                break;
            case R.id.accessoption:
                intent = new Intent(this, ChangeAccessOptionActivity.class);
                intent.putExtra("Access", access);
                intent.putExtra("isSpace", true);
                intent.putExtra("AccessSame", accessSame);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_MEMBER && resultCode == RESULT_OK) {
            getMembers();
        }
    }

    @Override
    public void moreOptionsClick(TeamMember member) {
        // Kept so setAdmin, unSetAdmin and removeMember act on the member the popup was opened
        // for.
        this.member = member;
        // A MemberType of 1 is labelled admin; any other value is labelled member.
        memberOptions.show(memberList, member, R.drawable.hello, member.getMemberName(),
                getString(member.getMemberType() == 1 ? R.string.tadmin : R.string.member));
    }

    @Override
    public void setAdmin() {
        changeMember("TeamSpace/AddAdminMember");
    }

    @Override
    public void unSetAdmin() {
        changeMember("TeamSpace/RemoveAdminMember");
    }

    @Override
    public void removeMember() {
        changeMember("TeamSpace/RemoveMember");
    }

    private void changeMember(String path) {
        // MemberList carries a single id, that of the member whose options were opened last.
        String url = AppConfig.URL_PUBLIC + path + "?CompanyID=" + AppConfig.SchoolID + "&TeamSpaceID=" + space.getItemID()
                + "&MemberList=" + member.getMemberID();
        // The reply is not checked: any return reloads the members.
        TeamSpaceInterfaceTools.getinstance().changeMemberType(url, 4386, new TeamSpaceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                getMembers();
            }
        });
    }

    @Override
    public void onItem(Document document, View view) {
        // An icon tap on a document opens the lock prompt for that document.
        LockDocumentProptDialog dialog = new LockDocumentProptDialog();
        dialog.getPopwindow(this);
        dialog.startPop(document);
    }

    /**
     * The app has no viewer of its own for a space's document: the document goes to the screen
     * that hands its file to another app.
     */
    @Override
    public void onRealItem(Document document, View view) {
        Intent intent = new Intent(this, OpenUnViewFileActivity.class);
        intent.putExtra("document", document);
        startActivity(intent);
    }

    @Override
    public void playDocSoundTrackItem(Document document, SoundtrackBean soundtrackBean) {

    }

    @Override
    public void expand(Document document) {
        // Flips the expanded flag from its current value and redraws the whole list.
        document.setSyncExpanded(!document.isExpaned());
        documentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void share(int soundtrackID, Document document, SoundtrackBean soundtrackBean) {

    }

    @Override
    public void dismiss() {

    }

    @Override
    public void open() {

    }

    @Override
    public void deleteRefresh() {
        // A reported delete reloads the documents from the server.
        getDocuments();
    }

    @Override
    protected void onDestroy() {
        // Ends the event delivery that began in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
