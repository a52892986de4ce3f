/*
 * Runs the server round-trips for joining a meeting or starting one as host. A join looks up the
 * meeting's working server; if MasterServiceManager reports that a switch is needed, it syncs the
 * token to that server, switches, and then reports through the listener. A start asks whether the
 * host already has an active meeting: if so, a dialog offers to continue it (with a possible
 * server switch, then a lesson lookup) or to end it and start fresh; if not, it creates an instant
 * lesson directly. Start outcomes are posted on EventBus as EventStartMeeting, and
 * isResumeNormalService carries the server-switch result into that event.
 */
package com.belvator.techexcel.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventStartMeeting;
import com.belvator.techexcel.bean.StartMeetingInfo;
import com.belvator.techexcel.bean.WorkingServer;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ContinueOrStartMeetingDialog;
import com.belvator.techexcel.service.ConnectService;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class StartOrJionMeetingManager {
    /**
     * Reset at the start of startMeeting and set to true only after a successful server switch in
     * the continue path, then copied into the posted event.
     */
    private boolean isResumeNormalService = false;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ContinueOrStartMeetingDialog continueOrStartMeetingDialog;

    private StartOrJionMeetingManager(Context mContext) {
        this.mContext = mContext;
        sharedPreferences = mContext.getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Each call builds a new manager. The flag and the continue dialog
     * live per object, so one start flow must stay on the returned object.
     */
    public static StartOrJionMeetingManager getManager(Context mContext) {
        return new StartOrJionMeetingManager(mContext);
    }


    /**
     * Fetches the meeting's default status on the IO scheduler and handles it on the main thread.
     * If the token sync returns a nonzero code, the listener is never called.
     */
    public void joinMeeting(String meetingId, StartOrJoinMeetingListener startOrJoinMeetingListener) {
        Observable.just(meetingId)
                .observeOn(Schedulers.io())
                .map(new Function<String, StartMeetingInfo>() {

                    @Override
                    public StartMeetingInfo apply(String s) throws Exception {

                        return ServiceInterfaceTools.getinstance().syncGetJoinMeetingDefaultStatus(meetingId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<StartMeetingInfo>() {
                    @Override
                    public void accept(StartMeetingInfo startMeetingInfo) throws Exception {
                        WorkingServer workingServer = startMeetingInfo.getWorkingServer();
                        boolean isSwitchWorking = MasterServiceManager.getManager(mContext).isSwitchService(workingServer);
                        if (isSwitchWorking) {
                            int serviceId = workingServer.getServerID();
                            // Tells the server which working server should receive the current
                            // token before the client switches to it.
                            String urlPath = AppConfig.URL_MEETING_BASE + "working_server/sync_token_to_other_working_server?workingServerId=" + serviceId;
                            ServiceInterfaceTools.getinstance().syncTokentoOtherWorkingserver(urlPath, 4480, new ServiceInterfaceListener() {
                                @Override
                                public void getServiceReturnData(Object object) {
                                    int retcode = (int) object;
                                    if (retcode == 0) {
                                        // The switch happens only after the token sync succeeds,
                                        // so the new server already holds the token when the
                                        // listener reports true.
                                        MasterServiceManager.getManager(mContext).switchServiceInMeeting(workingServer);
                                        startOrJoinMeetingListener.joinMeeting(true, startMeetingInfo.getMeetingId());

                                    }
                                }
                            });
                        } else {
                            startOrJoinMeetingListener.joinMeeting(false, startMeetingInfo.getMeetingId());
                        }
                    }
                }).subscribe();

    }

    /**
     * Makes no network call and does not sync the token; it switches directly. A null server
     * reports false, and the meeting number is always reported as empty.
     */
    public void nimingjoinMeeting(WorkingServer workingServer, StartOrJoinMeetingListener startOrJoinMeetingListener) {
        if(null==workingServer){
            startOrJoinMeetingListener.joinMeeting(false,"");
            return;
        }

        boolean isSwitchWorking = MasterServiceManager.getManager(mContext).isSwitchService(workingServer);
        if (isSwitchWorking) {
            MasterServiceManager.getManager(mContext).switchServiceInMeeting(workingServer);
            startOrJoinMeetingListener.joinMeeting(true,"");
        } else {
            startOrJoinMeetingListener.joinMeeting(false,"");
        }

    }

    public interface StartOrJoinMeetingListener {
        /**
         * isSwitch is true when the working server was changed; meetingnumber is the server's
         * meeting id, or empty for the anonymous path.
         */
        public void joinMeeting(boolean isSwitch,String meetingnumber);
    }


    /**
     * The continue dialog is built once per manager, and its callbacks capture meetingRoom and
     * data from that first call; a later startMeeting on the same object reuses those first
     * values.
     */
    public void startMeeting(final String meetingRoom) {
        isResumeNormalService = false;
        final String urlPath = AppConfig.URL_MEETING_BASE + "meeting/active_meeting_by_host";
        ServiceInterfaceTools.getinstance().activeMeetingByHost(urlPath, 4471, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                final StartMeetingInfo data = (StartMeetingInfo) object;
                // An existing active meeting leads to the continue-or-restart choice; otherwise a
                // fresh instant lesson is created at once.
                if (data.isIfExist()) {
                    if (continueOrStartMeetingDialog == null) {
                        continueOrStartMeetingDialog = new ContinueOrStartMeetingDialog();
                        continueOrStartMeetingDialog.getPopwindow(mContext);
                        continueOrStartMeetingDialog.setPoPMoreListener(new ContinueOrStartMeetingDialog.PopDocumentListener() {
                            @Override
                            public void continuemeeting() {
                                continueMeeting(meetingRoom, data);
                            }

                            @Override
                            public void startnewmeeting() {
                                reStartMeeting(meetingRoom);
                            }
                        });

                    }
                    continueOrStartMeetingDialog.startPop();
                } else {
                    instantStarteeting(meetingRoom);
                }
            }
        });
    }

    /**
     * When a switch is needed, the lesson lookup waits for a successful token sync; a nonzero sync
     * code ends the flow with no event posted.
     */
    private void continueMeeting(final String meetingRoom, StartMeetingInfo startMeetingInfo) {
        WorkingServer workingServer = startMeetingInfo.getWorkingServer();
        boolean isSwitchWorking = MasterServiceManager.getManager(mContext).isSwitchService(workingServer);
        if (isSwitchWorking) {
            int serviceId = workingServer.getServerID();
            String urlPath = AppConfig.URL_MEETING_BASE + "working_server/sync_token_to_other_working_server?workingServerId=" + serviceId;
            ServiceInterfaceTools.getinstance().syncTokentoOtherWorkingserver(urlPath, 4480, new ServiceInterfaceListener() {
                @Override
                public void getServiceReturnData(Object object) {
                    int retcode = (int) object;
                    if (retcode == 0) {
                        MasterServiceManager.getManager(mContext).switchServiceInMeeting(workingServer);
                        isResumeNormalService = true;
                        realcontinueMeeting(meetingRoom);

                    }
                }
            });
        } else {
            realcontinueMeeting(meetingRoom);
        }

    }

    /**
     * A lesson id above 0 posts a host start event for the existing lesson. Zero or a negative id
     * falls back to creating an instant lesson, for example when the classroom has no lesson.
     */
    private void realcontinueMeeting(final String meetingRoom) {
        String urlPath = AppConfig.URL_PUBLIC + "Lesson/GetClassRoomLessonID?classRoomID=" + meetingRoom;
        ServiceInterfaceTools.getinstance().getClassRoomLessonID(urlPath, 4473, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                int lession = (int) object;
                Log.e("getClassRoomLessonID", "" + lession);
                if (lession > 0) {
                    EventStartMeeting eventStartMeeting = new EventStartMeeting();
                    eventStartMeeting.setLessionId(lession);
                    eventStartMeeting.setMeetingId(meetingRoom);
                    eventStartMeeting.setHost(true);
                    eventStartMeeting.setResumeNormalService(isResumeNormalService);
                    EventBus.getDefault().post(eventStartMeeting);
                } else {
                    instantStarteeting(meetingRoom);
                }
            }
        });
    }


    /**
     * Ends the current meeting first; only a result code of 0 leads to a new instant lesson, and
     * any other code shows a network error toast and stops.
     */
    private void reStartMeeting(final String meetingRoom) {
        String urlPath = AppConfig.URL_MEETING_BASE + "meeting/end_meeting?meetingId=" + meetingRoom;

        ServiceInterfaceTools.getinstance().end_meeting(urlPath, 4472, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                int result = (int) object;
                if (result == 0) {
                    instantStarteeting(meetingRoom);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.network_request_exception), Toast.LENGTH_LONG).show();

                }

            }
        });
    }

    /**
     * The event is created up front and posted from the IO thread in every case. When RetCode is
     * missing or nonzero, it is posted with only its default fields: no lesson id, no meeting id
     * and no host flag. Subscribers must check for that.
     */
    private void instantStarteeting(String meetingRoom) {
        final EventStartMeeting eventStartMeeting = new EventStartMeeting();
        Observable.just(eventStartMeeting)
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<EventStartMeeting>() {
                    @Override
                    public void accept(EventStartMeeting eventStartMeeting) throws Exception {
                        JSONObject params = new JSONObject();
                        // The same classroom and blank-page values are sent both in the JSON body
                        // and in the query string.
                        params.put("classroomID", meetingRoom);
                        params.put("addBlankPage", 0);
                        String urlPath = AppConfig.URL_PUBLIC + "Lesson/AddInstantLesson?classRoomID=" + meetingRoom + "&addBlankPage=0";
                        JSONObject result = ConnectService.submitDataByJson(AppConfig.URL_PUBLIC + "Lesson/AddInstantLesson?classRoomID=" + meetingRoom + "&addBlankPage=0", params);

                        Log.e("AddInstantLesson", "meetingRoom:" + urlPath + ",result:" + result);
                        if (result.has("RetCode")) {
                            int serviceErrorCode = result.getInt("RetCode");
                            if (serviceErrorCode == 0) {
                                // RetData holds the id of the newly created lesson.
                                int lesionid = result.getInt("RetData");
                                eventStartMeeting.setLessionId(lesionid);
                                eventStartMeeting.setMeetingId(meetingRoom);
                                eventStartMeeting.setResumeNormalService(isResumeNormalService);
                                eventStartMeeting.setHost(true);
                            }
                        }
                        EventBus.getDefault().post(eventStartMeeting);
                    }
                }).subscribe();

    }



}
