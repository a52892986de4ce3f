package com.ub.techexcel.tools;

import android.os.Handler;
import android.os.Looper;

import com.belvator.techexcel.bean.CompanyContact;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.LoginData;
import com.belvator.techexcel.bean.MySchool;
import com.belvator.techexcel.bean.StartMeetingInfo;
import com.belvator.techexcel.bean.params.AcceptInvitationsParams;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.config.ServerSetting;
import com.belvator.techexcel.help.ThreadManager;
import com.belvator.techexcel.response.InvitationsResponse;
import com.belvator.techexcel.response.NetworkResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ub.belvator.activity.Document;
import com.ub.techexcel.bean.LockHistory;
import com.ub.techexcel.service.ConnectService;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's server calls with typed results. A call with a listener runs on the worker pool and
 * hands its result to the listener on the main thread; the others block and are called from a
 * worker. MasterServiceManager drops the instance when the server changes.
 */
public class ServiceInterfaceTools {

    public static ServiceInterfaceTools serviceInterfaceTools;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Made for the base URL current when this instance is. Replies come back on the main thread,
     * as Retrofit does on Android.
     */
    private final PeertimeService peertimeService = new Retrofit.Builder()
            .baseUrl(AppConfig.URL_PUBLIC)
            .client(new OkHttpClient.Builder().addInterceptor(new ServerSetting()).build())
            .callbackExecutor(handler::post)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PeertimeService.class);

    interface PeertimeService {
        @POST("TeamSpace/InviteCompanyMemberAsTeamAdmin")
        Call<NetworkResponse> inviteCompanyMemberAsTeamAdmin(@Body InviteAsTeamAdmin body);

        @GET("Invite/CompanyInvitations")
        Call<InvitationsResponse> getCompanyInvitations(@Header("UserToken") String token);

        @POST("Invite/AcceptCompanyInvitations")
        Call<NetworkResponse> acceptCompanyInvitations(@Header("UserToken") String token, @Body AcceptInvitationsParams params);

        @GET("Invite/RejectCompanyInvitation")
        Call<NetworkResponse> rejectCompanyInvitation(@Header("UserToken") String token, @Query("companyID") int companyId);
    }

    static class InviteAsTeamAdmin {
        String TeamID;
        List<String> UserIDs = new ArrayList<>();
    }

    public static ServiceInterfaceTools getinstance() {
        if (serviceInterfaceTools == null) {
            serviceInterfaceTools = new ServiceInterfaceTools();
        }
        return serviceInterfaceTools;
    }

    private void deliver(final Callable<Object> call, final ServiceInterfaceListener listener) {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    result = call.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Object data = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getServiceReturnData(data);
                    }
                });
            }
        });
    }

    /** The peertime API's RetData as the given class, or null unless RetCode is 0. */
    private <T> T retData(JSONObject reply, Type type) {
        if (reply.optInt("RetCode", -1) != 0 || reply.isNull("RetData")) {
            return null;
        }
        return gson.fromJson(reply.opt("RetData").toString(), type);
    }

    /** The MeetingServer API's data as the given type, or null unless code is 0. */
    private <T> T data(JSONObject reply, Type type) {
        if (reply.optInt("code", -1) != 0 || reply.isNull("data")) {
            return null;
        }
        return gson.fromJson(reply.opt("data").toString(), type);
    }

    private <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    private String url(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /** The school's sign-in code and working server, or null. */
    public void switchSchool(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                return retData(ConnectService.getIncidentbyHttpGet(url), MySchool.class);
            }
        }, listener);
    }

    /** Signs in on the current server with a school's authorization code. */
    public LoginData loginWithAuthCode(String authorizationCode) throws Exception {
        JSONObject reply = ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC
                + "User/LoginWithAuthorizationCode?authorizationCode=" + java.net.URLEncoder.encode(authorizationCode, "UTF-8"));
        LoginData loginData = retData(reply, LoginData.class);
        if (loginData == null) {
            loginData = new LoginData();
            loginData.setErrorCode(reply.optInt("RetCode", -1));
        }
        return loginData;
    }

    /** The current company's account: {code, data{companyName, systemType, mode}}. */
    public JSONObject syncGetCompanyAccountInfo() {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE + "company/account_info?companyId=" + AppConfig.SchoolID);
    }

    public void searchCompanymember(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                List<FriendContact> list = data(ConnectService.getIncidentbyHttpGet(url), new TypeToken<List<FriendContact>>() {
                }.getType());
                return orEmpty(list);
            }
        }, listener);
    }

    /** The reply's code (0 ok). */
    public void syncTokentoOtherWorkingserver(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                return ConnectService.getIncidentbyHttpGet(url).optInt("code", -1);
            }
        }, listener);
    }

    public void activeMeetingByHost(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                StartMeetingInfo info = data(ConnectService.getIncidentbyHttpGet(url), StartMeetingInfo.class);
                return info == null ? new StartMeetingInfo() : info;
            }
        }, listener);
    }

    /** The lesson running in the class room, 0 when none. */
    public void getClassRoomLessonID(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                return ConnectService.getIncidentbyHttpGet(url).optInt("RetData", 0);
            }
        }, listener);
    }

    /** The reply's code (0 ok). */
    public void end_meeting(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                return ConnectService.getIncidentbyHttpGet(url).optInt("code", -1);
            }
        }, listener);
    }

    public void getCompanyContact(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                List<CompanyContact> list = data(ConnectService.getIncidentbyHttpGet(url), new TypeToken<List<CompanyContact>>() {
                }.getType());
                return orEmpty(list);
            }
        }, listener);
    }

    /** The reply's RetCode. */
    public void addAdminMember(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                return ConnectService.getIncidentbyHttpGet(url).optInt("RetCode", -1);
            }
        }, listener);
    }

    public void inviteCompanyMemberToSpace(final String url, int code, final int spaceId, final List<CompanyContact> contacts, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                JSONArray userIds = new JSONArray();
                for (CompanyContact contact : contacts) {
                    userIds.put(contact.getUserID());
                }
                JSONObject body = new JSONObject().put("SpaceID", spaceId).put("UserIDs", userIds);
                return ConnectService.submitDataByJson(url, body).optInt("RetCode", -1);
            }
        }, listener);
    }

    public Call<NetworkResponse> inviteCompanyMemberAsTeamAdmin(String teamId, List<CompanyContact> contacts) {
        InviteAsTeamAdmin body = new InviteAsTeamAdmin();
        body.TeamID = teamId;
        for (CompanyContact contact : contacts) {
            body.UserIDs.add(contact.getUserID());
        }
        return peertimeService.inviteCompanyMemberAsTeamAdmin(body);
    }

    /** The companies that invited the signed-in user. */
    public Call<InvitationsResponse> getCompanyInvitations() {
        return peertimeService.getCompanyInvitations(AppConfig.UserToken);
    }

    /** The signed-in user joins these inviting companies. */
    public Call<NetworkResponse> acceptCompanyInvitations(AcceptInvitationsParams params) {
        return peertimeService.acceptCompanyInvitations(AppConfig.UserToken, params);
    }

    public Call<NetworkResponse> rejectCompanyInvitation(int companyId) {
        return peertimeService.rejectCompanyInvitation(AppConfig.UserToken, companyId);
    }

    /** The document's lock history, newest first. */
    public void getLockFileHistory(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                List<LockHistory> list = retData(ConnectService.getIncidentbyHttpGet(url), new TypeToken<List<LockHistory>>() {
                }.getType());
                return orEmpty(list);
            }
        }, listener);
    }

    /** The reply's RetCode. */
    public void deleteSound(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                return ConnectService.getIncidentbyHttpDelete(url).optInt("RetCode", -1);
            }
        }, listener);
    }

    /** "" when saved, else the server's error. */
    public void saveAsFavorite(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                JSONObject reply = ConnectService.getIncidentbyHttpGet(url);
                return reply.optInt("RetCode", -1) == 0 ? "" : reply.optString("ErrorMessage", "error");
            }
        }, listener);
    }

    /** The signed-in user's avatar URL. */
    public void getLoginUserInfo(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                JSONObject data = ConnectService.getIncidentbyHttpGet(url).optJSONObject("RetData");
                return data == null ? "" : data.optString("AvatarUrl");
            }
        }, listener);
    }

    /** Locks or unlocks the document (the URL says which), with the note. */
    public void lockUnLockDocument(final String url, int code, final Document document, final String note, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                JSONObject body = new JSONObject().put("ItemID", document.getItemID()).put("Note", note);
                return ConnectService.submitDataByJson(url, body).optInt("RetCode", -1);
            }
        }, listener);
    }

    /** The reply's code. */
    public void makeHost(final String url, int code, ServiceInterfaceListener listener) {
        deliver(new Callable<Object>() {
            @Override
            public Object call() {
                return ConnectService.getIncidentbyHttpGet(url).optInt("code", -1);
            }
        }, listener);
    }

    /** {data:[{id, name, nameEn}]}: the company categories under the parent. */
    public JSONObject getCategoryList(int parentId) {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE + "company/category_list?parentId=" + parentId);
    }

    /** {RetCode, RetData:[{UserName, ...}]} for the users with these chat ids. */
    public JSONObject syncGetUserListBasicInfoByRongCloud(String rongCloudIds) throws Exception {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "RongCloud/UserListBasicInfo?rongCloudIDs=" + url(rongCloudIds));
    }

    public StartMeetingInfo syncGetJoinMeetingDefaultStatus(String meetingId) {
        StartMeetingInfo info = data(ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE
                + "meeting/join_meeting_default_status?meetingId=" + meetingId), StartMeetingInfo.class);
        return info == null ? new StartMeetingInfo() : info;
    }

    /** The user's schools, as OrganizationListBean reads them. */
    public JSONObject requestOrganizationList(String userId) {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "School/MySchools?userID=" + userId);
    }

    /** Takes the user out of the school: {RetCode, RetData}. */
    public JSONObject requestLeaveOrganization(int schoolId, String userId) {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "School/LeaveSchool?schoolID=" + schoolId + "&userID=" + userId);
    }

    /** The signed-in user's friends, as SelectContactBean reads them. */
    public JSONObject syncGetFrindList() {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "Friend/FriendList");
    }

    /** A page of the school's members whose role is one of roles ("7,8") and whose name holds key. */
    public JSONObject requestSchoolContactList(String roles, String key, int page, int companyId) throws Exception {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "SchoolContact/List?schoolID=" + companyId
                + "&roleIDs=" + url(roles) + "&searchText=" + url(key) + "&pageIndex=" + page + "&pageSize=20");
    }

    /** Creates a chat group of these chat ids: {RetData:{GroupID}}. */
    public JSONObject createChatGroup(String groupName, String rongCloudIds) throws Exception {
        JSONObject body = new JSONObject().put("GroupName", groupName).put("RongCloudIDs", rongCloudIds);
        return ConnectService.submitDataByJson(AppConfig.URL_PUBLIC + "RongCloud/CreateGroup", body);
    }

    /** {RetData:true} when the password (Base64) is the signed-in user's. */
    public JSONObject requestVerificationPwd(String password) throws Exception {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "User/VerifyPassword?password=" + url(password));
    }

    /** Changes the signed-in user's login name (both Base64). */
    public JSONObject requestModifyUserName(String password, String loginName) throws Exception {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "User/ModifyLoginName?password=" + url(password)
                + "&loginName=" + url(loginName));
    }

    /**
     * Gives a member of the school the role type (8 admin, 0 member); anyone else with the phone
     * gets an invitation to join with it.
     */
    public JSONObject syncInviteNewToCompany3(String phone, int type, int schoolId) throws Exception {
        JSONObject body = new JSONObject().put("Mobile", phone).put("RoleType", type).put("CompanyID", schoolId);
        return ConnectService.submitDataByJson(AppConfig.URL_PUBLIC + "Invite/InviteToCompany", body);
    }

    /** Makes these users ("1,2") the school's admins. */
    public JSONObject syncSetAdminCompany2(String userIds, int schoolId) throws Exception {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "School/SetAdmin?schoolID=" + schoolId + "&userIDs=" + url(userIds));
    }

    /** The company's sync-room types, as AddSyncRoomTypeBean reads them. */
    public JSONObject getSyncRoomTypeList(int companyId) {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "SyncRoomType/List?companyID=" + companyId);
    }

    /** The company types a new company can have, as AddSyncRoomTypeBean reads them. */
    public JSONObject getCompanyTypeList() {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "CompanyType/List");
    }

    /** Makes a company of this type and category, owned by the signed-in user: RetData {SchoolID, SchoolName}. */
    public JSONObject createCompany(String name, int typeId, int categoryId) throws Exception {
        JSONObject body = new JSONObject().put("SchoolName", name).put("TypeID", typeId).put("CategoryID", categoryId);
        return ConnectService.submitDataByJson(AppConfig.URL_PUBLIC + "School/CreateSchool", body);
    }

    /** {data: 0..100}: how far the recording's conversion is. */
    public JSONObject recordMeetingPercentage(int recordId) {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE + "meeting_record/convert_percentage?recordId=" + recordId);
    }

    public JSONObject recordMeetingServerConvert(int recordId) {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE + "meeting_record/convert?recordId=" + recordId);
    }

    public JSONObject recordMeetingServerCancel(int recordId) {
        return ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE + "meeting_record/cancel_convert?recordId=" + recordId);
    }
}
