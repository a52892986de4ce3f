package com.ub.techexcel.tools;

import android.os.Handler;
import android.os.Looper;

import com.belvator.techexcel.bean.LoginData;
import com.belvator.techexcel.bean.MySchool;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ThreadManager;
import com.google.gson.Gson;
import com.ub.techexcel.service.ConnectService;

import java.util.concurrent.Callable;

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
    private <T> T retData(JSONObject reply, Class<T> type) {
        if (reply.optInt("RetCode", -1) != 0 || reply.isNull("RetData")) {
            return null;
        }
        return gson.fromJson(reply.opt("RetData").toString(), type);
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
}
