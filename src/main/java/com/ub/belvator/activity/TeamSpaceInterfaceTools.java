package com.ub.belvator.activity;

import android.os.Handler;
import android.os.Looper;

import com.belvator.techexcel.help.ThreadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ub.techexcel.service.ConnectService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The team, space and sync-room calls. Each runs on the worker pool and hands its result to the
 * listener on the main thread.
 */
public class TeamSpaceInterfaceTools {

    private static TeamSpaceInterfaceTools instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static TeamSpaceInterfaceTools getinstance() {
        if (instance == null) {
            instance = new TeamSpaceInterfaceTools();
        }
        return instance;
    }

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
        if (reply.optInt("RetCode", -1) != 0 || reply.optJSONArray("RetData") == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(reply.optJSONArray("RetData").toString(), type);
    }

    public void getTeamSpaceList(final String url, int code, final TeamSpaceInterfaceListener listener) {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                deliver(getList(url, new TypeToken<List<TeamSpaceBean>>() {
                }.getType()), listener);
            }
        });
    }
}
