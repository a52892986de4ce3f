/*
 * Sets up a meeting screen in onCreate in a fixed order: the subclass layout, bound views, a
 * config built from the intent, the web view bridge, cameras, document video and chat, then
 * EventBus registration and the server loads. The config object is the shared state: the join,
 * lesson and member loads write into it on the main thread, and the camera adapters, MeetingKit,
 * the video manager and the member fragment are handed the same object. Socket, chat, tile and
 * kick-off events arrive as EventBus subscriptions, and subclasses add further socket action types
 * by overriding handleSendMessage and passing the rest to super. Back presses go through
 * MeetingExitManager, and the screen finishes when its exit event comes back.
 */
package com.belvator.techexcel.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.ChatMessage;
import com.belvator.techexcel.bean.DocVideoData;
import com.belvator.techexcel.bean.EventKickOffMember;
import com.belvator.techexcel.bean.EventSendJoinMeetingMessage;
import com.belvator.techexcel.bean.EventShowFullAgora;
import com.belvator.techexcel.bean.EventSocketMessage;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.bean.RecordVideoBean;
import com.belvator.techexcel.bean.StartMeetingInfo;
import com.belvator.techexcel.bean.params.EventRegisterSuccess;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.MeetingAutoCloseManager;
import com.belvator.techexcel.dialog.MeetingExitManager;
import com.belvator.techexcel.frgment.MeetingMembersFragment;
import com.belvator.techexcel.help.ChatManager;
import com.belvator.techexcel.help.DocTypeVideoManager;
import com.belvator.techexcel.help.MeetingKit;
import com.belvator.techexcel.meeting.helper.SendMessageHandleHelper;
import com.belvator.techexcel.meeting.helper.WebViewConfigHelper;
import com.belvator.techexcel.meetingview.MeetingViewDefaultView;
import com.belvator.techexcel.meetingview.bean.LessonItemResponse;
import com.belvator.techexcel.meetingview.bean.LessonItemRetDataBean;
import com.belvator.techexcel.service.ConnectService;
import com.belvator.techexcel.tool.JSONUtil;
import com.belvator.techexcel.tool.SocketMessageManager;
import com.google.gson.Gson;
import com.ub.techexcel.adapter.ConferenceCameraAdapter;
import com.ub.techexcel.tools.MeetingChatDialog;
import com.ub.techexcel.tools.SelectVideoPopup;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the two meeting screens. It holds the views both layouts share (each screen's
 * $$ViewBinder binds them), configures the document web view, builds the screen's MeetingConfig
 * from the opener's extras and the meeting server's data, joins the meeting socket on open and
 * leaves it when MeetingExitManager reports the exit (EventRegisterSuccess). It hosts the parts
 * both screens share: the members' camera tiles (MeetingKit's mutes reach them), the document
 * video driven by socket message 33, the meeting's chat, the auto-close watch fed by touches, and
 * the H5 page's video pick (its MeetingWeb.selectVideo() opens SelectVideoPopup on syncWeb).
 * Extras: meeting_id (String), meeting_type (0 meeting, 1 sync room, 2 document), lession_id,
 * document_id, space_id, isFrom, is_host, from_meeting.
 */
public abstract class BaseWebActivity extends AppCompatActivity {

    /**
     * Package-private so each screen's generated binder in this package can assign them; they stay
     * null until ButterKnife.bind runs in onCreate.
     */
    RelativeLayout meetingLayout;
    RelativeLayout toggleCameraLayout;
    ImageView toggleCameraImage;
    ImageView selectSpeakerImage;
    RecyclerView cameraList;
    RecyclerView fullCameraList;
    ImageView meetingMenu;
    RelativeLayout noteLayout;
    RelativeLayout fullCamereLayout;
    ImageView backFullCameraImage;
    ImageView returnCameraImage;
    RelativeLayout vedioLayout;
    ImageView closeVedioImage;
    RelativeLayout cameraLayout;
    RelativeLayout meetingDefaultDocument;
    TextView organiserNameTxt;
    TextView meetingIdText;
    TextView mTvMeetingInProgress;
    RelativeLayout remoteShareLayout;
    FrameLayout remoteShareFrame;
    RelativeLayout layout_share_wait;
    LinearLayout createBlankPageLayout;
    LinearLayout audiosyncll;
    TextView timeshow;
    ImageView recordstatus;
    LinearLayout roleHostLayout;
    LinearLayout roleMemberLayout;
    TextView roleText;
    TextView roomIdText;
    RelativeLayout waitingMeetingLayout;
    ImageView ivWaitClose;
    LinearLayout inviteLayout;
    LinearLayout shareLayout;
    LinearLayout _inviteLayout;
    LinearLayout _shareLayout;
    ImageView handsUpImage;
    ImageView meetingMenuMemberImage;
    RelativeLayout noteContainer;
    RelativeLayout docTypeVideoViewLayout;
    FrameLayout docVideoFrameLayout;
    SurfaceView docVideoSurface;
    ImageView firstFrameImage;
    ImageView docVideoPlayImage;
    RelativeLayout mRllDocVideoPlayMenu;
    RelativeLayout soundtrackPlayLayout;
    ProgressBar soundtrackLoadingBar;
    WebView syncWeb;
    TextView talkallstudent;
    RelativeLayout clickLayout;
    RelativeLayout rootView;
    LinearLayout coachLayout;
    LinearLayout coachAudienceLayout;

    /**
     * Built once in onCreate and then updated in place by the join, lesson and member loads; the
     * same object is passed to the adapters, MeetingKit, the video manager and the subclass's
     * static field.
     */
    protected MeetingConfig config;
    /**
     * Null while the member list is closed; toggleMembers uses this null check as its open or
     * closed flag.
     */
    protected Fragment membersFragment;
    protected ConferenceCameraAdapter cameraAdapter;
    /**
     * Shows only the one tile picked for the full-screen view.
     */
    private ConferenceCameraAdapter fullCameraAdapter;
    protected DocTypeVideoManager videoManager;
    /**
     * Null until a video document is shown; while null, handleSendMessage ignores video-status
     * messages.
     */
    private DocVideoData docVideoData;
    /**
     * Created on the first tap of the chat button and reused afterwards.
     */
    private MeetingChatDialog chatDialog;
    /**
     * Created on the page's first selectVideo call; onActivityResult uploads a picked video only
     * when this exists.
     */
    private SelectVideoPopup selectVideoPopup;

    /**
     * The returned layout must hold every view the screen's binder binds, since onCreate uses them
     * right after binding.
     */
    protected abstract int getLayout();

    /**
     * Hands the built config to the screen's static meetingConfig, which other parts read.
     */
    protected abstract void setMeetingConfig(MeetingConfig meetingConfig);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and the config must exist before
        // setMeetingConfig and every init step, because each of them reads it.
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        config = createConfig(getIntent());
        setMeetingConfig(config);
        WebViewConfigHelper.config(syncWeb);
        // Exposes this activity's @JavascriptInterface methods, such as selectVideo, to the page
        // as the object MeetingWeb.
        syncWeb.addJavascriptInterface(this, "MeetingWeb");
        meetingIdText.setText(config.getMeetingId());
        // The lesson id is an int, so it is turned into a String first; setText(int) would treat
        // it as a string resource id.
        roomIdText.setText(String.valueOf(config.getLessionId()));
        meetingMenuMemberImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMembers();
            }
        });
        initCameras();
        initDocVideo();
        initChat();
        // Registered before the join request is posted and the loads start, so socket and member
        // events sent in reply reach the subscribers.
        EventBus.getDefault().register(this);
        joinMeeting();
        // Both loads run asynchronously, and their results can reach the main thread in either
        // order.
        loadLesson();
    }

    /**
     * The members' tiles in member_camera_list; a tile shown full goes to full_camera_list.
     */
    private void initCameras() {
        cameraAdapter = new ConferenceCameraAdapter(this);
        cameraAdapter.setMeetingConfig(config);
        cameraList.setLayoutManager(new LinearLayoutManager(this));
        cameraList.setAdapter(cameraAdapter);
        // A second adapter for the full-screen list, working from the same config as the row of
        // tiles.
        fullCameraAdapter = new ConferenceCameraAdapter(this);
        fullCameraAdapter.setMeetingConfig(config);
        fullCameraList.setLayoutManager(new LinearLayoutManager(this));
        fullCameraList.setAdapter(fullCameraAdapter);
        backFullCameraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullCamereLayout.setVisibility(View.GONE);
            }
        });
        // MeetingKit gets the list adapter, not the full-screen one, so mute changes reach the row
        // of tiles.
        MeetingKit.getInstance().setMeeting(config, cameraAdapter);
    }

    /**
     * The document video plays in its bound views: the play menu, its small time and the surface.
     */
    private void initDocVideo() {
        videoManager = DocTypeVideoManager.getInstance(this);
        // The play menu and its small time label come from this layout; the second view is not
        // used here.
        videoManager.initView(mRllDocVideoPlayMenu, null, (TextView) findViewById(R.id.tv_doc_video_play_menu_small_time));
        videoManager.initSurface(docVideoSurface);
        videoManager.setDocVideoPlayerListener(new DocTypeVideoManager.DocVideoPlayerListener() {
            @Override
            public void onDocVideoPause() {
            }

            @Override
            public void onDocVideoPlaying() {
                // The still first frame covers the surface until playback really starts, then it
                // is hidden so the video shows through.
                firstFrameImage.setVisibility(View.GONE);
            }

            @Override
            public void onDocVideoCompletion() {
            }

            @Override
            public void onDocVideoLoading(boolean show) {
                // The layout and its progress bar are shown and hidden together, so the loading
                // state never shows one without the other.
                soundtrackPlayLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                soundtrackLoadingBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRecordVideoAction(RecordVideoBean bean) {
            }
        });
    }

    /**
     * A meeting's chat room is its lesson's classroom (a sync room's chat is DocAndMeetingActivity's).
     */
    private void initChat() {
        // Type 1 is a sync room, which joins no classroom chat here and gets no chat button
        // handler.
        if (config.getType() == 1) {
            return;
        }
        // The room id is the Classroom string resource's text followed directly by the lesson id,
        // so lesson 42 gives that text with 42 appended.
        final String chatRoomId = getString(R.string.Classroom) + config.getLessionId();
        ChatManager.getManager(this, config.getMeetingId()).joinChatRoom(chatRoomId);
        talkallstudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap only; later taps reuse it and pass the same
                // meeting and room ids.
                if (chatDialog == null) {
                    chatDialog = new MeetingChatDialog(BaseWebActivity.this);
                }
                chatDialog.show(config.getMeetingId(), chatRoomId);
            }
        });
    }

    /**
     * The meeting shows a document; a video (fileType 4) plays in the document video's views.
     */
    protected void showDocument(MeetingDocument document) throws JSONException {
        // The document is stored in the config before the type check, so both branches record it.
        config.setDocument(document);
        if (document.getFileType() == 4) {
            // Gson maps this JSON onto DocVideoData, so the keys "videoId" and "url" must match
            // that class's field names.
            docVideoData = new Gson().fromJson(new JSONObject().put("videoId", document.getItemID())
                    .put("url", document.getAttachmentUrl()).toString(), DocVideoData.class);
            // The video manager is given the data before the video area becomes visible.
            videoManager.initData(config, docVideoData);
            docTypeVideoViewLayout.setVisibility(View.VISIBLE);
        } else {
            docTypeVideoViewLayout.setVisibility(View.GONE);
        }
    }

    private MeetingConfig createConfig(Intent intent) {
        MeetingConfig meetingConfig = new MeetingConfig();
        meetingConfig.setMeetingId(intent.getStringExtra("meeting_id"));
        // A missing type gives 0, the plain meeting.
        meetingConfig.setType(intent.getIntExtra("meeting_type", 0));
        // A missing lesson id gives 0, which the lesson load and room id then use.
        meetingConfig.setLessionId(intent.getIntExtra("lession_id", 0));
        meetingConfig.setCompanyId(AppConfig.SchoolID);
        // The host extra sets role 2 (organizer) up front; joinMeeting and refreshMembers can
        // overwrite it later.
        if (intent.getBooleanExtra("is_host", false)) {
            meetingConfig.setRole(2);
        }
        return meetingConfig;
    }

    /**
     * Joins the meeting socket, then reads the user's standing and the members from the meeting
     * server.
     */
    private void joinMeeting() {
        EventSendJoinMeetingMessage join = new EventSendJoinMeetingMessage();
        join.setNewMeetingId(config.getMeetingId());
        // The join request goes out over EventBus, and the HTTP call below starts without waiting
        // for it to be confirmed.
        EventBus.getDefault().post(join);
        // just emits at once; observeOn moves the blocking server call onto the io scheduler, and
        // the second observeOn brings the result back to the main thread for the views.
        Observable.just(config.getMeetingId()).observeOn(Schedulers.io()).map(new Function<String, StartMeetingInfo>() {
            @Override
            public StartMeetingInfo apply(String meetingId) throws Exception {
                return ServiceInterfaceTools.getinstance().syncGetJoinMeetingDefaultStatus(meetingId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<StartMeetingInfo>() {
            @Override
            public void accept(StartMeetingInfo info) throws Exception {
                // A server role of 0 leaves the current role in place, e.g. the host's 2 from the
                // intent.
                if (info.getRole() != 0) {
                    config.setRole(info.getRole());
                }
                config.setCategory(info.getCategory());
                // The role label shows the role known at this point, and the member load then
                // starts after role and category are set.
                roleText.setText(MeetingMembersFragment.roleName(config.getRole()));
                refreshMembers();
            }
        }).subscribe();
    }

    /**
     * The meeting's lesson (peertime Lesson/Item) gives the config its name, planned start and
     * end, status and recording; a meeting not started yet shows it in the waiting layout.
     */
    private void loadLesson() {
        Observable.just(config.getLessionId()).observeOn(Schedulers.io()).map(new Function<Integer, LessonItemResponse>() {
            @Override
            public LessonItemResponse apply(Integer lessonId) throws Exception {
                // The lesson is fetched from Lesson/Item with the id as lessonID, and the reply
                // JSON is turned back into text so Gson can map it.
                return new Gson().fromJson(ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "Lesson/Item?lessonID=" + lessonId).toString(), LessonItemResponse.class);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<LessonItemResponse>() {
            @Override
            public void accept(LessonItemResponse response) throws Exception {
                LessonItemRetDataBean lesson = response.getRetData();
                // A reply without retData leaves the config unchanged and adds no waiting view.
                if (lesson == null) {
                    return;
                }
                config.setName(lesson.getTitle());
                config.setPlanedStartDate(lesson.getPlanedStartDate());
                config.setPlanedEndDate(lesson.getPlanedEndDate());
                config.setMeetingStatus(lesson.getStatusID());
                config.setRecordMeeting(lesson.isHasRecording());
                // Status 0 is a lesson not started yet, so its details go into the waiting layout.
                if (lesson.getStatusID() == 0) {
                    MeetingViewDefaultView defaultView = new MeetingViewDefaultView(BaseWebActivity.this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The new view is placed below the role text inside the waiting layout.
                    params.addRule(RelativeLayout.BELOW, R.id.txt_role);
                    waitingMeetingLayout.addView(defaultView, params);
                    // The current orientation is passed so the view can lay out its data for
                    // portrait or landscape.
                    defaultView.setData(lesson, getResources().getConfiguration().orientation);
                }
            }
        }).subscribe();
    }

    /**
     * Reloads the meeting's members: organizers are role 2, auditors role 6, the presenter the
     * member with presenter 1, else the host (the first organizer).
     */
    public void refreshMembers() {
        Observable.just(config.getMeetingId()).observeOn(Schedulers.io()).map(new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String meetingId) throws Exception {
                // Lists the people currently in this meeting from the meeting server.
                return ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE + "member/member_in_meeting_list?meetingId=" + meetingId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject response) throws Exception {
                // A missing code counts as -1, so any reply that is not code 0, or has no data,
                // returns early and keeps the previous lists.
                if (response.optInt("code", -1) != 0 || !response.has("data")) {
                    return;
                }
                List<MeetingMember> members = JSONUtil.parseArray(response.getString("data"), MeetingMember.class);
                // The lists and presenter are cleared before refilling, so a reload neither
                // doubles members nor keeps a presenter who has left.
                config.getMeetingOrganizers().clear();
                config.getMeetingMembers().clear();
                config.getMeetingAuditor().clear();
                config.setPresenterId(null);
                for (MeetingMember member : members) {
                    // Auditors (role 6) go only to the auditor list, and everyone else to the
                    // member list, where organizers (role 2) also appear; roles 2, 3, 6 give
                    // members [2, 3], organizers [2] and auditors [6].
                    if (member.getRole() == 6) {
                        config.getMeetingAuditor().add(member);
                    } else {
                        config.getMeetingMembers().add(member);
                    }
                    if (member.getRole() == 2) {
                        config.getMeetingOrganizers().add(member);
                    }
                    // If several members are flagged as presenter, the last one in the list wins.
                    if (member.getPresenter() == 1) {
                        config.setPresenterId(String.valueOf(member.getUserId()));
                    }
                    // The user's own entry sets their role and view type, and view type 3 marks
                    // them as speaker.
                    if (String.valueOf(member.getUserId()).equals(AppConfig.UserID)) {
                        config.setRole(member.getRole());
                        config.setViewType(member.getViewType());
                        config.setMeSpeaker(member.getViewType() == 3);
                    }
                }
                if (!config.getMeetingOrganizers().isEmpty()) {
                    organiserNameTxt.setText(config.getMeetingOrganizers().get(0).getUserName());
                    // With no flagged presenter, the first organizer, also shown as the organiser
                    // name, becomes the presenter.
                    if (config.getPresenterId() == null) {
                        config.setPresenterId(String.valueOf(config.getMeetingOrganizers().get(0).getUserId()));
                    }
                }
                // Only role 2 sees the host controls; every other role sees the member controls.
                roleHostLayout.setVisibility(config.getRole() == 2 ? View.VISIBLE : View.GONE);
                roleMemberLayout.setVisibility(config.getRole() == 2 ? View.GONE : View.VISIBLE);
                cameraAdapter.refreshConferenceMember(config.getMeetingMembers());
                // The agora members are rebuilt from the adapter's users after it refreshes, so
                // both lists hold the same people.
                config.getAgoraMembers().clear();
                config.getAgoraMembers().addAll(cameraAdapter.getUsers());
                MeetingKit.getInstance().showStates();
                // The auto-close watch is set again after each reload with the new member data.
                MeetingAutoCloseManager.getManager(BaseWebActivity.this).tenMinListener(config, SocketMessageManager.getManager(BaseWebActivity.this));
                // The instanceof test also skips a closed list (null) and any other fragment type
                // a subclass supplies.
                if (membersFragment instanceof MeetingMembersFragment) {
                    ((MeetingMembersFragment) membersFragment).refresh();
                }
            }
        }).subscribe();
    }

    /**
     * The member list opens over the meeting and closes on the next tap of the member icon.
     */
    private void toggleMembers() {
        if (membersFragment == null) {
            membersFragment = newMembersFragment();
            // commitNow attaches the fragment at once, so a later refresh in refreshMembers finds
            // it in place.
            getSupportFragmentManager().beginTransaction().add(R.id.layout_meeting_members, membersFragment).commitNow();
        } else {
            getSupportFragmentManager().beginTransaction().remove(membersFragment).commitNow();
            // Cleared after removal, so the next tap builds a new fragment.
            membersFragment = null;
        }
    }

    /**
     * Subclasses can supply a different list; only a MeetingMembersFragment is refreshed when the
     * members reload.
     */
    protected Fragment newMembersFragment() {
        return new MeetingMembersFragment();
    }

    public MeetingConfig getConfig() {
        return config;
    }

    /**
     * Kick off from either member popup: the member leaves the meeting's list on the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kickOffMember(EventKickOffMember event) {
        // An event without a member is ignored.
        if (event.getMeetingMember() != null) {
            changeMember("kick_off", event.getMeetingMember());
        }
    }

    /**
     * Sends one member change (member/&lt;action&gt;) to the meeting server, then reloads the members.
     */
    public void changeMember(final String action, final MeetingMember member) {
        Observable.just(action).observeOn(Schedulers.io()).map(new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String action) throws Exception {
                // The action becomes the path, e.g. "kick_off" for meeting M1 and user 7 gives
                // member/kick_off?meetingId=M1&userId=7.
                return ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE + "member/" + action
                        + "?meetingId=" + config.getMeetingId() + "&userId=" + member.getUserId());
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject response) throws Exception {
                // The members are reloaded whatever the reply says, so the screen follows the
                // server's list.
                refreshMembers();
            }
        }).subscribe();
    }

    /**
     * A tile asked to be shown full screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFullCamera(EventShowFullAgora event) {
        if (event.getAgoraMember() != null) {
            // A list setMembers can reorder: it moves the presenter's tile first.
            fullCameraAdapter.setMembers(Arrays.asList(event.getAgoraMember()));
            // The full view stays open until its back image is tapped.
            fullCamereLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each new chat message reaches the open chat panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(ChatMessage message) {
        // Messages that arrive while the panel is closed are not added here.
        if (chatDialog != null && chatDialog.isShowing()) {
            chatDialog.addMessage(message);
        }
    }

    /**
     * The meeting socket's messages (SocketService); a SEND_MESSAGE's data goes by its actionType,
     * a member joining or leaving this meeting reloads the members.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketMessage(EventSocketMessage event) throws JSONException {
        // The data object is optional; without it a SEND_MESSAGE is ignored.
        JSONObject data = event.getMessage().optJSONObject("data");
        if ("SEND_MESSAGE".equals(event.getAction()) && data != null) {
            handleSendMessage(data.optInt("actionType"), data);
        } else if (("JOIN_MEETING".equals(event.getAction()) || "LEAVE_MEETING".equals(event.getAction()))
                && config.getMeetingId().equals(event.getMessage().optString("meetingId"))) {
            refreshMembers();
        }
    }

    /**
     * 33: the shown document video's play status.
     */
    protected void handleSendMessage(int actionType, JSONObject data) throws JSONException {
        // Only status messages for the video now shown are handled; subclasses handle other types
        // and pass the rest here.
        if (actionType == SocketMessageManager.ACTION_TYPE_VIDEO_STATUS && docVideoData != null
                && docVideoData.getVideoId() == data.optInt("videoId")) {
            SendMessageHandleHelper.handleSendMessageActionType33(data, this, videoManager, docVideoData);
        }
    }

    /**
     * Called by the H5 page (MeetingWeb.selectVideo()): the picked video goes back to the page's
     * VideoTagAfterSelect.
     */
    @JavascriptInterface
    public void selectVideo() {
        // JavaScript interface calls run on a WebView thread, not the main thread, so the popup
        // work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectVideoPopup == null) {
                    selectVideoPopup = new SelectVideoPopup();
                    // The popup window is built once and reused on later calls.
                    selectVideoPopup.getPopwindow(BaseWebActivity.this);
                }
                // The popup is anchored on the web view that made the call.
                selectVideoPopup.show(syncWeb);
            }
        });
    }

    /**
     * A video from the camera (202) or the file picker (203) is uploaded to the favorites for the
     * page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and picker results are handled the same way; a cancelled result or one without a
        // URI is ignored.
        if ((requestCode == 202 || requestCode == 203) && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String path = uri.getPath();
            // A content URI is looked up in MediaStore for its file path; any other scheme keeps
            // the URI's own path.
            Cursor cursor = "content".equals(uri.getScheme()) ? getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null) : null;
            if (cursor != null) {
                // An empty cursor keeps the URI path as a fallback.
                path = cursor.moveToFirst() ? cursor.getString(0) : path;
                cursor.close();
            }
            // Without a popup there is nothing to upload the video to.
            if (selectVideoPopup != null) {
                selectVideoPopup.uploadmp4ToFavorite(path);
            }
        }
    }

    /**
     * Any touch restarts the auto-close watch's idle count.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN restarts the watch, so a drag restarts it once and not on every move.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MeetingAutoCloseManager.getManager(this).startTimer(config, SocketMessageManager.getManager(this));
        }
        // The touch is still delivered to the views as usual.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * MeetingExitManager posts this once the user has left or closed the meeting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meetingLeft(EventRegisterSuccess event) {
        // The screen closes only after the exit flow has finished with the server.
        finish();
    }

    /**
     * Leaving goes through MeetingExitManager, which picks the exit, hand-over or close dialog.
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; it only starts the exit
        // flow.
        MeetingExitManager.getManager(this).exitMeeting(config, SocketMessageManager.getManager(this));
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from arriving while the managers are released.
        EventBus.getDefault().unregister(this);
        MeetingAutoCloseManager.getManager(this).release();
        // Frees the document video player bound to this screen's views.
        videoManager.release();
        super.onDestroy();
    }
}
