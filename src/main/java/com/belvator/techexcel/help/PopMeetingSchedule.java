/*
 * Shows a drop-down menu of meeting actions (schedule, start, delete) under an anchor view and
 * sends each tap to another part of the program. Scheduling opens a SyncRoomAddMeetingPopup,
 * starting calls back through FavoritePoPListener, and deleting opens a confirm dialog followed by
 * a lesson delete request. The constructor builds the PopupWindow once. Each show overload records
 * the data that later taps need (sync room id, outer view or ServiceBean) and picks which rows are
 * visible. A dismissal clears the window field, so getPopupWindow must run again before the next
 * show; doStartMeeting separately creates an instant lesson on the server and opens
 * DocAndMeetingActivity.
 */
package com.belvator.techexcel.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventStartMeeting;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.info.Customer;
import com.belvator.techexcel.service.ConnectService;
import com.belvator.techexcel.ui.DocAndMeetingActivity;
import com.ub.techexcel.bean.ServiceBean;
import com.ub.techexcel.tools.MeetingDeleteDialog;
import com.ub.techexcel.tools.SyncRoomAddMeetingPopup;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PopMeetingSchedule implements PopupWindow.OnDismissListener {
    private Context host ;
    private PopupWindow window;
    private SyncRoomAddMeetingPopup mSyncRoomAddMeetingPopup;
    private LinearLayout ll_pms_schedule;
    private LinearLayout ll_pms_start;
    private LinearLayout ll_pms_delete;
    private RelativeLayout menuIcon;
    /**
     * Set through setFavoritePoPListener before the menu is used; the start tap and both success
     * paths call it without a null check.
     */
    FavoritePoPListener favoritePoPListener;
    private String syncroomid;
    int width;
    private View outView;
    private ServiceBean bean;
    public PopMeetingSchedule(Context context){
        this.host = context;
        getPopupWindow();
    }

    /**
     * When a window already exists it is only dismissed, not rebuilt; init runs only while the
     * field is null, as in the constructor or after a dismissal has cleared it.
     */
    public void getPopupWindow(){
        if(null != window){
            window.dismiss();
            return;
        }else {
            init();
        }
    }

    public void init(){
        View view = LayoutInflater.from(host).inflate(R.layout.pop_meeting_schedule,null);
        ll_pms_start = (LinearLayout) view.findViewById(R.id.ll_pms_start);
        ll_pms_schedule = (LinearLayout) view.findViewById(R.id.ll_pms_schedule);
        ll_pms_delete = (LinearLayout) view.findViewById(R.id.ll_pms_delete);
        width = host.getResources().getDisplayMetrics().widthPixels;
        // Created non-focusable, but focus is switched on just below, which lets the back key
        // close the menu.
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.getWidth();
        window.getHeight();
        window.setFocusable(true);
        window.setOnDismissListener(this);
        window.setOutsideTouchable(true);
        // The background drawable, together with outside-touchable, lets taps outside the menu
        // close it.
        window.setBackgroundDrawable(new BitmapDrawable());
        ll_pms_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     // A new add-meeting popup is built on each tap and kept in the field so
                     // addContacts and onConfigChange reach the latest one; it is anchored on
                     // outView with the room id that show saved.
                     mSyncRoomAddMeetingPopup = new SyncRoomAddMeetingPopup();
                mSyncRoomAddMeetingPopup.getPopwindow(host);
                    mSyncRoomAddMeetingPopup.StartPop(outView,syncroomid);
                    mSyncRoomAddMeetingPopup.setFavoritePoPListener(new SyncRoomAddMeetingPopup.FavoritePoPListener(){

                        @Override
                        public void success() {
                            // Scheduling success is passed on unchanged to this menu's listener.
                            favoritePoPListener.success();
                        }
                    });
                window.dismiss();
            }
        });
        ll_pms_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting is left entirely to the listener; nothing in this class calls
                // doStartMeeting itself.
                favoritePoPListener.startMeeting();
                window.dismiss();
            }
        });
        ll_pms_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMeetingDeleteDialog();

                // The menu closes while the confirm dialog stays open; the dialog's callback reads
                // bean and the listener from fields, not from the menu window.
                window.dismiss();
            }
        });
    }

    /**
     * Sync-room variant: hides the delete row, shows the schedule row with the bg_pop_menu_bottom
     * background, and stores the anchor in menuIcon plus the outer view and room id that the
     * schedule tap uses later. The window must be non-null, so this follows construction or
     * getPopupWindow.
     */
    public void show(RelativeLayout view, View view1, String syncroomid){
        menuIcon = view;
        this.syncroomid = syncroomid;
        outView = view1;
        window.showAsDropDown(view);
        ll_pms_delete.setVisibility(View.GONE);
        ll_pms_schedule.setVisibility(View.VISIBLE);
        ll_pms_schedule.setBackground(ContextCompat.getDrawable(host,  R.drawable.bg_pop_menu_bottom));
    }
    /**
     * Existing-meeting variant: hides the schedule row, shows delete and keeps bean for the delete
     * request. A finished meeting also loses the start row, and the delete row takes the
     * bg_pop_menu background. bean must be non-null because isFinished is read directly.
     */
    public void show(ImageView view,View view1,String syncroomid,ServiceBean bean){
        this.bean = bean;
        this.syncroomid = syncroomid;
        outView = view1;
        window.showAsDropDown(view);
        ll_pms_delete.setVisibility(View.VISIBLE);
        ll_pms_schedule.setVisibility(View.GONE);
        if (bean.isFinished()) {
            ll_pms_start.setVisibility(View.GONE);
            ll_pms_delete.setBackground(ContextCompat.getDrawable(host,  R.drawable.bg_pop_menu));

        }
    }

    /**
     * False whenever no window exists, as after a dismissal has cleared the field.
     */
    public boolean isShowing(){
        if(null != window){
            return window.isShowing();
        }else {
            return false;
        }
    }

    /**
     * Clears the field even when onDismiss has already done so, so a later show needs
     * getPopupWindow first.
     */
    public void hide(){
        if(null != window){
            window.dismiss();
        }
        window = null;
    }


    @Override
    public void onDismiss() {
        Log.e("PopBottomMenu", "on_dismiss");
        if(null != menuIcon){
            Log.e("PopBottomMenu", "on_dismiss_menu_icon");
        }
        // Runs when a showing window is dismissed, including row taps and outside taps, and leaves
        // the field null until getPopupWindow rebuilds it.
        window = null;
    }

    /**
     * Does nothing until the schedule row has been tapped at least once, since only that tap
     * creates the add-meeting popup.
     */
    public void addContacts(final List<Customer> customerList) {
        if (mSyncRoomAddMeetingPopup != null) {
            mSyncRoomAddMeetingPopup.addContacts(customerList);
        }
    }

    /**
     * startMeeting fires from the start row; success fires after the add-meeting popup reports
     * success or after a delete request returns RetCode 0.
     */
    public interface FavoritePoPListener {
        void startMeeting();

        void success();
    }

    public void setFavoritePoPListener(FavoritePoPListener favoritePoPListener) {
        this.favoritePoPListener = favoritePoPListener;
    }

    /**
     * Creates an instant lesson for meetingRoom and, on RetCode 0, opens DocAndMeetingActivity as
     * host with RetData as the lesson id. observeOn(Schedulers.io()) moves the doOnNext work,
     * including the blocking request, onto an IO thread, and subscribe() starts it. The room id
     * goes into the JSON body in upper case and into the query string as given; a result without
     * RetCode, or with any other code, opens nothing.
     */
    public void doStartMeeting(final String meetingRoom){
        Observable<EventStartMeeting> observable = Observable.just(new EventStartMeeting());//创建被观察者
        observable.observeOn(Schedulers.io())
                .doOnNext(new Consumer<EventStartMeeting>() {
                    @Override
                    public void accept(EventStartMeeting eventStartMeeting) throws Exception {

                        JSONObject params = new JSONObject();
                        params.put("classroomID", meetingRoom.toUpperCase());
                        params.put("addBlankPage", 0);
                        JSONObject result = ConnectService.submitDataByJson(AppConfig.URL_PUBLIC + "Lesson/AddInstantLesson?classRoomID=" + meetingRoom + "&addBlankPage=0",
                                params);
                        Log.e("GetClassRoomLessonID", "meetingRoom:" + meetingRoom + ",result:" + result);
                        if (result.has("RetCode")) {
                            int retCode = result.getInt("RetCode");
                            if (retCode == 0) {
                                Intent intent2 = new Intent(host, DocAndMeetingActivity.class);
                                // If DocAndMeetingActivity is already in the task, the activities
                                // above it are cleared.
                                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent2.putExtra("meeting_id", meetingRoom.toUpperCase());
                                intent2.putExtra("meeting_type", 0);
                                // RetData is read as an int; getInt throws if it is missing or
                                // cannot be converted.
                                intent2.putExtra("lession_id", result.getInt("RetData"));
                                intent2.putExtra("is_host", true);
                                intent2.putExtra("from_meeting", true);
                                host.startActivity(intent2);
                            }
                        }
                    }
                }).subscribe();
    }

    /**
     * The dialog is shown first and its listener attached afterwards; only onDelete sends
     * Lesson/Delete with the id from bean. RetCode 0 triggers the listener's success. A response
     * without RetCode throws JSONException, which is printed and then ignored.
     */
    private void showMeetingDeleteDialog() {
        MeetingDeleteDialog meetingDeleteDialog = new MeetingDeleteDialog(host);
        meetingDeleteDialog.show();
        meetingDeleteDialog.setOnMeetingDeleteOnListener(new MeetingDeleteDialog.OnMeetingDeleteOnListener() {
            @Override
            public void onDelete() {
                // The request is wrapped in an ApiTask started on ThreadManager's manager rather
                // than run inside the dialog callback.
                new ApiTask(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject incidentDataattachment = ConnectService.getIncidentDataattachment(AppConfig.URL_PUBLIC + "Lesson/Delete?lessonID=" + bean.getId());
                        try {
                            int retcode = incidentDataattachment.getInt("RetCode");
                            if (retcode == 0) {
                                favoritePoPListener.success();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start(ThreadManager.getManager());
            }
        });
    }

    /**
     * Only an add-meeting popup that is currently showing is told about the configuration change
     * and then closed; a hidden or never-created one is left alone.
     */
    public void onConfigChange(){
        if (mSyncRoomAddMeetingPopup != null){
            if (mSyncRoomAddMeetingPopup.isShowing()){
                mSyncRoomAddMeetingPopup.onConfigChange();
                mSyncRoomAddMeetingPopup.dismiss();
            }
        }
    }
}
