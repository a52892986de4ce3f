package com.belvator.techexcel.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ThreadManager;
import com.facebook.drawee.backends.pipeline.Fresco;

public class App extends Application {

    public static App mApplication;

    public ThreadManager threadMgr;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        threadMgr = ThreadManager.getManager();
        RxErrorHandler.init();
        Fresco.initialize(this);
        readLoginInfo();
    }

    public ThreadManager getThreadMgr() {
        return threadMgr;
    }

    /**
     * The signed-in user's values, as the login and school switch saved them.
     */
    private void readLoginInfo() {
        SharedPreferences sp = getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE);
        AppConfig.UserID = sp.getString("UserID", AppConfig.UserID);
        AppConfig.UserName = sp.getString("UserName", AppConfig.UserName);
        AppConfig.Name = sp.getString("Name", AppConfig.Name);
        AppConfig.UserToken = sp.getString("UserToken", AppConfig.UserToken);
        AppConfig.RongUserID = sp.getString("RongUserID", AppConfig.RongUserID);
        AppConfig.SchoolID = sp.getInt("SchoolID", AppConfig.SchoolID);
        AppConfig.systemType = sp.getInt("system_type", AppConfig.systemType);
    }

    public static Context getAppContext() {
        return mApplication;
    }

    /**
     * Tablets follow the sensor; phones keep the manifest orientation.
     */
    public static boolean isTablet() {
        return mApplication.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
