/*
 * Runs the team, space and sync-room server calls, one shared instance for all callers. Each
 * public call puts a task on ThreadManager's pool. The task makes a blocking request through
 * ConnectService and reduces the reply to either a typed list or a RetCode. deliver then posts
 * that result to the main looper, so getServiceReturnData runs on the UI thread. List calls give
 * an empty list on any failure, and calls that report a code give -1 when the reply has no
 * RetCode.
 */
package com.ub.belvator.activity;

import android.os.Handler;
import android.os.Looper;

import com.belvator.techexcel.help.ThreadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ub.techexcel.bean.SyncRoomBean;
import com.ub.techexcel.bean.SyncRoomMember;
import com.ub.techexcel.service.ConnectService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The team, space and sync-room calls. Each runs on the worker pool and hands its result to the
 * listener on the main thread.
 */
public class TeamSpaceInterfaceTools {

    /**
     * Created on the first getinstance call and kept after that, so every caller shares the same
     * handler and Gson.
     */
    private static TeamSpaceInterfaceTools instance;

    /**
     * Bound to the main looper, so results reach the listener on the UI thread whichever pool
     * thread produced them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static TeamSpaceInterfaceTools getinstance() {
        if (instance == null) {
            instance = new TeamSpaceInterfaceTools();
        }
        return instance;
    }

    /**
     * Calls the listener without checking it for null, so every caller has to pass a listener.
     */
    private void deliver(final Object result, final TeamSpaceInterfaceListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getServiceReturnData(result);
            }
        });
    }

    /** The RetData list of a GET, or an empty list. */
    private <T> List<T> getList(String url, Type type) {
        JSONObject reply = ConnectService.getIncidentbyHttpGet(url);
        // A reply with no RetCode counts as -1 and so as failure. For example, {"RetCode":0} with
        // no RetData array also gives an empty list.
        if (reply.optInt("RetCode", -1) != 0 || reply.optJSONArray("RetData") == null) {
            return new ArrayList<>();
        }
        // Gson reads the array into the element type that the TypeToken carries. The anonymous
        // TypeToken subclass at each call site is what keeps that generic type available at run
        // time.
        return gson.fromJson(reply.optJSONArray("RetData").toString(), type);
    }

    public void getTeamSpaceList(final String url, int code, final TeamSpaceInterfaceListener listener) {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                // Gives a list of TeamSpaceBean, which is empty when the call failed.
                deliver(getList(url, new TypeToken<List<TeamSpaceBean>>() {
                }.getType()), listener);
            }
        });
    }

    public void getSyncRoomList(final String url, int code, final TeamSpaceInterfaceListener listener) {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                // Gives a list of SyncRoomBean, which is empty when the call failed.
                deliver(getList(url, new TypeToken<List<SyncRoomBean>>() {
                }.getType()), listener);
            }
        });
    }

    /** The sync room's members. */
    public void getMemberList(final String url, int code, final TeamSpaceInterfaceListener listener) {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                deliver(getList(url, new TypeToken<List<SyncRoomMember>>() {
                }.getType()), listener);
            }
        });
    }

    /** The same list as getMemberList; its caller keeps the members it wants. */
    public void getMemberList2(String url, int code, TeamSpaceInterfaceListener listener) {
        getMemberList(url, code, listener);
    }

    /** Adds the users ("1,2") to the sync room as members of the type; hands on the RetCode. */
    public void inviteCompanyMemberToSyncRoom(final String url, int code, final int syncRoomId, final String userIds, final int memberType, final TeamSpaceInterfaceListener listener) {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                // Starts as an empty object, so if building the body or sending it throws, the
                // listener still gets -1.
                JSONObject reply = new JSONObject();
                try {
                    JSONArray ids = new JSONArray();
                    // Each comma-separated piece goes into the array as a string. For example,
                    // "1,2" becomes ["1","2"].
                    for (String id : userIds.split(",")) {
                        ids.put(id);
                    }
                    // Sends a JSON body with SyncRoomID, UserIDs and MemberType, all taken from
                    // the arguments.
                    JSONObject body = new JSONObject().put("SyncRoomID", syncRoomId).put("UserIDs", ids).put("MemberType", memberType);
                    reply = ConnectService.submitDataByJson(url, body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(reply.optInt("RetCode", -1), listener);
            }
        });
    }

    /** Hands on the RetCode. */
    public void changeMemberType(final String url, int code, final TeamSpaceInterfaceListener listener) {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                // Only the RetCode of the GET is handed on, which is 0 when the server accepts the
                // request.
                deliver(ConnectService.getIncidentbyHttpGet(url).optInt("RetCode", -1), listener);
            }
        });
    }

    /** Hands on the RetCode. */
    public void removSyncroomeMember(final String url, int code, final TeamSpaceInterfaceListener listener) {
        // Takes the same GET path as changeMemberType, so the URL alone decides which change the
        // server makes.
        changeMemberType(url, code, listener);
    }
}
