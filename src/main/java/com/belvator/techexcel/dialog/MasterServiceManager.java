/*
 * Switches the app's API, meeting and WebSocket addresses when the user changes school, saves the
 * chosen school, team and login token in the LOGININFO SharedPreferences, and restarts
 * SocketService once addresses change. The addresses live in static AppConfig fields, so every
 * change here is visible across the app. resetUrlBaseSchool is the entry point: it saves the
 * school, asks the current server to switch school, and decides from the reply whether a server
 * change is needed. processNewloginInfo then, on an IO thread, may log in again with the returned
 * authorization code and loads the company account info; back on the main thread it fetches the
 * team list when needed. workingServiceListener.switchWorking() signals completion, including
 * after errors.
 */
package com.belvator.techexcel.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvator.techexcel.bean.CompanyAccountInfo;
import com.belvator.techexcel.bean.LoginData;
import com.belvator.techexcel.bean.MySchool;
import com.belvator.techexcel.bean.WorkingServer;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.info.School;
import com.ub.belvator.activity.TeamSpaceBean;
import com.ub.belvator.activity.TeamSpaceInterfaceListener;
import com.ub.belvator.activity.TeamSpaceInterfaceTools;
import com.ub.service.activity.SocketService;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

/**
 * 用来切换学校的时候，统一切换服务器地址并重新启动后台Service
 */

public class MasterServiceManager {

    /**
     * Replaced on every getManager call, so each caller gets a fresh object bound to the Context
     * it passed.
     */
    private static MasterServiceManager instance;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Peertime API host that resetUrl compares against to choose location 0; any other host
     * selects location 1.
     */
    private String DEFAULTSERVICELOCATION = "api.primary.example";

    /**
     * Set by resetUrlBaseSchool and read later by asynchronous callbacks, so a newer switch on the
     * same manager replaces the listener of one still running.
     */
    private WorkingServiceListener workingServiceListener;

    public interface WorkingServiceListener {
        void switchWorking();
    }

    private MasterServiceManager(Context context) {
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Always constructs a new manager; nothing such as the listener is carried over from earlier
     * calls.
     */
    public static MasterServiceManager getManager(Context context) {
        instance = new MasterServiceManager(context);
        return instance;
    }

    /**
     * 检测是否需要切换服务器
     *
     * @param workingServer 服务器切换信息实体类
     * @return boolean
     */
    public boolean isSwitchService(WorkingServer workingServer) {
        if (workingServer == null) return false;

        Log.e("getWorkingServer", AppConfig.URL_PUBLIC + "   " + workingServer.getSubdomainPeertimeApi());
        return !AppConfig.URL_PUBLIC.contains(workingServer.getSubdomainPeertimeApi());
    }


    /**
     * 切换请求接口的地址
     */
    public void switchBaseUrl(int servicelocation) {
        Log.e("resetUrlBaseSchool", "服务器位置： " + servicelocation);
        // Locations 0 and 1 each set all three addresses and store the index under lastloginurl.
        // Any other value, such as the -1 default in resumeNormalService, changes no address and
        // stores nothing.
        if (servicelocation == 0) {
            AppConfig.URL_PUBLIC = "https://api.primary.example/peertime/V1/";
            AppConfig.URL_MEETING_BASE = "https://wss.primary.example/MeetingServer/";
            AppConfig.COURSE_SOCKET = "wss://wss.primary.example:8443/MeetingServer/websocket";
            editor.putInt("lastloginurl", servicelocation);
            editor.commit();
        } else if (servicelocation == 1) {
            AppConfig.URL_PUBLIC = "https://api.secondary.example/peertime/V1/";
            AppConfig.URL_MEETING_BASE = "https://wss.secondary.example/MeetingServer/";
            AppConfig.COURSE_SOCKET = "wss://wss.secondary.example/MeetingServer/websocket";
            editor.putInt("lastloginurl", servicelocation);
            editor.commit();
        }
        Log.e("resetUrlBaseSchool", AppConfig.URL_PUBLIC + "   \n  " + AppConfig.URL_MEETING_BASE + "  \n  " + AppConfig.COURSE_SOCKET + "   ");
    }

    /**
     * 重新设置服务器的地址，并启动后台业务来收发信息
     * 只在切换学校时检测到确实需要切换服务器地址时调用
     */
    private void resetUrl(WorkingServer workingServer) {
        // Called only after isSwitchService reported a difference. Once the addresses are updated,
        // it clears the static ServiceInterfaceTools.serviceInterfaceTools field and then starts
        // SocketService, in that order.
        String subdomain = workingServer.getSubdomain();
        String subdomainPeertimeApi = workingServer.getSubdomainPeertimeApi();
        String subdomainMeetingApi = workingServer.getSubdomainMeetingApi();
        Log.e("resetUrlBaseSchool", subdomain + "  " + subdomainPeertimeApi + "    " + subdomainMeetingApi + "   ");

        // Only two fixed address sets are chosen between here; unlike switchServiceInMeeting, the
        // reply's hosts are not written into the URLs.
        if (subdomainPeertimeApi.equals(DEFAULTSERVICELOCATION)) {
            switchBaseUrl(0);
        } else {
            switchBaseUrl(1);
        }

        /**
         * 重置接口工具实例
         * */
        ServiceInterfaceTools.serviceInterfaceTools = null;

        /**
         * 启动后台业务
         * */
        startWBService();
    }

    /**
     * 切换服务器
     * @param workingServer
     */
    public void switchServiceInMeeting(WorkingServer workingServer) {
        String subdomain = workingServer.getSubdomain();
        String subdomainPeertimeApi = workingServer.getSubdomainPeertimeApi();
        String subdomainMeetingApi = workingServer.getSubdomainMeetingApi();
        Log.e("resetUrlBaseSchool", subdomain + "  " + subdomainPeertimeApi + "    " + subdomainMeetingApi + "   ");
        AppConfig.URL_PUBLIC = "https://" + subdomainPeertimeApi + "/peertime/V1/";
        AppConfig.URL_MEETING_BASE = "https://" + subdomainMeetingApi + "/MeetingServer/";
        AppConfig.COURSE_SOCKET = "wss://" + subdomainMeetingApi + "/MeetingServer/websocket";

        /**
         * 重置接口工具实例
         * */
        ServiceInterfaceTools.serviceInterfaceTools = null;

        /**
         * 启动后台业务
         * */
        startWBService();
    }

    /**
     * 恢复上次登录使用的服务器
     * */
    public void resumeNormalService() {
        // Reads -1 when no location was ever stored; then the URLs stay as they are, but the tools
        // field is still cleared and the service restarted.
        int lastloginurl = sharedPreferences.getInt("lastloginurl", -1);
        switchBaseUrl(lastloginurl);
        /**
         * 重置接口工具实例
         * */
        ServiceInterfaceTools.serviceInterfaceTools = null;

        /**
         * 启动后台业务
         * */
        startWBService();
    }

    /**
     * Copies only the ID and name into a MySchool. On login it first saves the School's team, or
     * TeamID -1 when there is none, so that the TeamID check in processNewloginInfo can skip
     * fetching the team list.
     */
    public void resetUrlBaseSchool(School school, boolean isLogin, WorkingServiceListener workingListener) {
        MySchool mySchool = new MySchool();
        mySchool.setSchoolID(school.getSchoolID());
        mySchool.setSchoolName(school.getSchoolName());

        if (isLogin) {
            if (school.getTeamSpaceBean() != null) {
                editor.putString("TeamName", school.getTeamSpaceBean().getName());
                editor.putInt("TeamID", school.getTeamSpaceBean().getItemID());
            } else {
                editor.putString("TeamName", "");
                editor.putInt("TeamID", -1);

            }
            editor.commit();
            AppConfig.TeamID = sharedPreferences.getInt("TeamID", -1);
        }
        resetUrlBaseSchool(mySchool, isLogin, workingListener);
    }


    /**
     * 切换到一个学校，根据返回的服务器信息判断是否需要切换服务器地址
     *
     * @param school
     * @param isLogin 是否是登录成功后
     */
    public void resetUrlBaseSchool(MySchool school, boolean isLogin, WorkingServiceListener workingListener) {

        // The school is saved and AppConfig.SchoolID set before the request, and the request goes
        // to the current URL_PUBLIC, which is still the old server's address.
        workingServiceListener = workingListener;
        AppConfig.SchoolID = school.getSchoolID();
        editor.putInt("SchoolID", AppConfig.SchoolID);
        editor.putInt("realSchoolID", AppConfig.SchoolID);
        editor.putString("SchoolName", school.getSchoolName());
        editor.commit();

        String URL = AppConfig.URL_PUBLIC + "School/SwitchSchool?schoolID=" + school.getSchoolID();
        // All further steps run inside this callback; a null reply ends the flow with no
        // switchWorking call.
        ServiceInterfaceTools.getinstance().switchSchool(URL, 4467, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                MySchool mySchool = (MySchool) object;
                if (mySchool != null) {
                    // A missing code is stored as an empty string, which later stops the re-login
                    // in processNewloginInfo.
                    if (!TextUtils.isEmpty(mySchool.getAuthorizationCode())) {
                        school.setAuthorizationCode(mySchool.getAuthorizationCode());
                    } else {
                        school.setAuthorizationCode("");
                    }

                    school.setWorkingServer(mySchool.getWorkingServer());
                    WorkingServer workingServer = school.getWorkingServer();
                    // No working server in the reply means staying on the current server, handled
                    // the same way as isSwitchService returning false.
                    if (workingServer == null) {
                        Log.e("getWorkingServer", "不需要切换服务器1   login---->"+isLogin);
                        processNewloginInfo(school, false, isLogin);
                    } else {
                        boolean switchService = isSwitchService(workingServer);
                        if (!switchService) {
                            /**
                             * 不需要切换服务器
                             * */
                            Log.e("getWorkingServer", "不需要切换服务器2   login---->"+isLogin);
                            processNewloginInfo(school, false, isLogin);
                        } else {
                            Log.e("getWorkingServer", "需要切换服务器   login---->"+isLogin);
                            /**
                             * 需要切换服务器
                             * */
                            resetUrl(workingServer);
                            // Addresses are switched before processNewloginInfo runs, and isSwitch
                            // true allows the re-login with the authorization code.
                            processNewloginInfo(school, true, isLogin);
                        }
                    }

                }

            }
        });
    }

    /**
     * 用来切换服务器后，获取新的服务器下的用户信息等
     *  @param isLogin
     *
     */
    private void processNewloginInfo(MySchool school, boolean isSwitch, boolean isLogin) {
        // Two map steps run in order on an IO thread, then the team decision runs on the main
        // thread; the string passed between steps is not read by the later steps.
        Observable.just("request").observeOn(Schedulers.io()) // 这里为了简单进行一次线程切换,让数据请求异步处理
                .map(new Function<String, String>() {

                    @Override
                    public String apply(String s) throws Exception {
                        // Re-login happens only after a server switch with a non-empty code; a
                        // non-zero errorCode keeps the old UserToken.
                        if (isSwitch && !TextUtils.isEmpty(school.getAuthorizationCode())) {
                            LoginData mLoginData = ServiceInterfaceTools.getinstance().loginWithAuthCode(school.getAuthorizationCode());
                            if (mLoginData.getErrorCode() == 0) {
                                AppConfig.UserToken = mLoginData.getUserToken();
                                editor.putString("UserToken", AppConfig.UserToken);
                                editor.commit();
                                return AppConfig.UserToken;
                            }
                        }

                        return "";
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        /**
                         * 获取学校账户类型
                         * */
                        JSONObject jsonObject = ServiceInterfaceTools.getinstance().syncGetCompanyAccountInfo();
                        // Account info is applied only for code 0 with a data object; otherwise
                        // nothing changes and the chain continues. A JSON exception goes to the
                        // error consumer, which still calls switchWorking.
                        if (jsonObject != null && jsonObject.has("code")) {
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    CompanyAccountInfo companyAccountInfo = new Gson().fromJson(data.toString(), CompanyAccountInfo.class);
                                    if (companyAccountInfo != null) {
                                        Log.e("processLogin", "system_type:" + companyAccountInfo.getSystemType() + ",-" + companyAccountInfo.getCompanyName());

                                        // Company name overwrites the SchoolName saved earlier by
                                        // resetUrlBaseSchool.
                                        editor.putString("SchoolName", companyAccountInfo.getCompanyName());
                                        editor.commit();

                                        AppConfig.systemType = companyAccountInfo.getSystemType();
                                        AppConfig.SchoolSimpleMode = companyAccountInfo.getMode();
                                        sharedPreferences.edit().putInt("system_type", companyAccountInfo.getSystemType()).commit();
                                    }

                                }

                            }
                        }
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (isLogin) {
                    //如果是登录
                    /**
                     * 根据缓存数据确认是否需要获取团队信息
                     * */
                    int teamId = sharedPreferences.getInt("TeamID", 0);
                    // On login, a stored TeamID of 0 or less, for example -1 when the School had
                    // no team, triggers a team list fetch. A switch that is not a login always
                    // fetches it.
                    if (teamId <= 0) {
                        getTeamSpaceList(school);
                    } else {
                        if (workingServiceListener != null)
                            workingServiceListener.switchWorking();

                    }
                } else {
                    //如果是切换
                    getTeamSpaceList(school);
                }
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any exception in the chain still signals completion through switchWorking.
                Log.e("processLogin", "processNewloginInfo failed", throwable);
                if (workingServiceListener != null)
                    workingServiceListener.switchWorking();
            }
        });

    }

    /**
     * 获取这个学校下的团队信息
     */

    public void getTeamSpaceList(MySchool school) {
        // Uses the current URL_PUBLIC, which after a switch is the new server's address.
        TeamSpaceInterfaceTools.getinstance().getTeamSpaceList(AppConfig.URL_PUBLIC + "TeamSpace/List?companyID=" + school.getSchoolID() + "&type=1&showAll=1",
                4354, new TeamSpaceInterfaceListener() {
                    @Override
                    public void getServiceReturnData(Object object) {
                        List<TeamSpaceBean> list = (List<TeamSpaceBean>) object;
                        TeamSpaceBean teamSpaceBean = new TeamSpaceBean();
                        Log.e("getTeamSpaceList",list.size()+"  ");
                        // The first team in the list becomes the active team, and an empty list
                        // stores TeamID -1; AppConfig.TeamID is then read back from preferences
                        // after the commit.
                        if (list.size() > 0) {
                            teamSpaceBean = list.get(0);
                            editor.putString("TeamName", teamSpaceBean.getName());
                            editor.putInt("TeamID", teamSpaceBean.getItemID());
                        } else {
                            editor.putString("TeamName", "");
                            editor.putInt("TeamID", -1);
                        }
                        editor.commit();
                        AppConfig.TeamID = sharedPreferences.getInt("TeamID", -1);
                        if (workingServiceListener != null)
                            workingServiceListener.switchWorking();
                    }
                });
    }

    private void startWBService() {
        Intent intent = new Intent(mContext, SocketService.class);
        // From Android O on, this uses startForegroundService, and the started service is then
        // expected to call startForeground itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
    }

}
