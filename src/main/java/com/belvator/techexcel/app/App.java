/*
 * Sets up the process when the application starts. It stores itself in a static field for app-wide
 * access, then initialises the thread manager, the Rx error handler and Fresco. Next it loads the
 * saved sign-in values into AppConfig and registers the RongCloud message types, item template and
 * file plugin. It connects to RongCloud and starts the session only when those loaded values hold
 * a RongCloud id and a user token.
 */
package com.belvator.techexcel.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.MasterServiceManager;
import com.belvator.techexcel.dialog.message.GroupMessage;
import com.belvator.techexcel.dialog.message.HelloFriendMessage;
import com.belvator.techexcel.dialog.message.HelloFriendMessageItemProvider;
import com.belvator.techexcel.dialog.message.ShareMessage;
import com.belvator.techexcel.dialog.model.SendFilePlugin;
import com.belvator.techexcel.help.ThreadManager;
import com.belvator.techexcel.helper.ModifyMeetingIdDHelper;
import com.belvator.techexcel.info.School;
import com.belvator.techexcel.start.LoginGet;
import com.belvator.techexcel.ui.MainActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class App extends Application {

    /**
     * Set first in onCreate; getAppContext returns null until then.
     */
    public static App mApplication;

    public ThreadManager threadMgr;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        threadMgr = ThreadManager.getManager();
        RxErrorHandler.init();
        Fresco.initialize(this);
        // Must run before the two checks below, which read the AppConfig values it loads.
        readLoginInfo();
        RongIMClient.registerMessageType(HelloFriendMessage.class);
        RongIMClient.registerMessageType(ShareMessage.class);
        RongIMClient.registerMessageType(GroupMessage.class);
        RongIM.registerMessageTemplate(new HelloFriendMessageItemProvider());
        RongIM.registerPlugin(new SendFilePlugin());
        // An empty or null id skips the connect. The callback passed is null, so the connect's
        // result is not handled here.
        if (!TextUtils.isEmpty(AppConfig.RongUserID)) {
            RongIMClient.connect(AppConfig.RongUserID, null);
        }
        if (!TextUtils.isEmpty(AppConfig.UserToken)) {
            startSession();
        }
    }

    /**
     * The signed-in user's session: the meeting service starts on the last server, the company
     * saved in the user's preference (field 10001) becomes the current one with its team, and the
     * user's meeting room id is read.
     */
    public void startSession() {
        // Runs before the preference request, whose reply may reset this service's school through
        // resetUrlBaseSchool.
        MasterServiceManager.getManager(this).resumeNormalService();
        LoginGet loginGet = new LoginGet();
        loginGet.setSchoolTeamGetListener(new LoginGet.SchoolTeamGetListener() {
            @Override
            public void getST(School school) {
                // A null school leaves the current company and service as they are.
                if (school != null) {
                    MasterServiceManager.getManager(App.this).resetUrlBaseSchool(school, true, null);
                }
            }
        });
        loginGet.GetUserPreference(this, "10001");
        // The home shows the room id; it may open before the id comes.
        ModifyMeetingIdDHelper.getRoomID(new ModifyMeetingIdDHelper.OnCreateListener() {
            @Override
            public void create(String newId) {
                // When no MainActivity instance exists yet, the new id is not pushed to any
                // screen.
                if (MainActivity.instance != null) {
                    MainActivity.instance.showUser();
                }
            }
        });
    }

    public ThreadManager getThreadMgr() {
        return threadMgr;
    }

    /**
     * The signed-in user's values, as the login and school switch saved them.
     */
    private void readLoginInfo() {
        SharedPreferences sp = getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE);
        // Each key falls back to the value AppConfig already holds, so a missing key leaves that
        // static field unchanged. SchoolID, TeamID and system_type are read as ints.
        AppConfig.UserID = sp.getString("UserID", AppConfig.UserID);
        AppConfig.UserName = sp.getString("UserName", AppConfig.UserName);
        AppConfig.Name = sp.getString("Name", AppConfig.Name);
        AppConfig.UserToken = sp.getString("UserToken", AppConfig.UserToken);
        AppConfig.RongUserID = sp.getString("RongUserID", AppConfig.RongUserID);
        AppConfig.SchoolID = sp.getInt("SchoolID", AppConfig.SchoolID);
        AppConfig.TeamID = sp.getInt("TeamID", AppConfig.TeamID);
        AppConfig.systemType = sp.getInt("system_type", AppConfig.systemType);
    }

    public static Context getAppContext() {
        return mApplication;
    }

    /**
     * Tablets follow the sensor; phones keep the manifest orientation.
     */
    public static boolean isTablet() {
        // The threshold is 600 on the smallest width: a 600dp screen counts as a tablet, a 599dp
        // one does not. Throws NullPointerException if called before onCreate sets mApplication.
        return mApplication.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
