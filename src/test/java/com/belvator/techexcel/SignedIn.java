package com.belvator.techexcel;

import android.content.Context;

import com.belvator.techexcel.app.App;
import com.belvator.techexcel.config.AppConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import server.Data;
import server.StandInServer;

/**
 * A user signed in as the login leaves one: a registered user of the stand-in server who owns a
 * company, its values in the LOGININFO preferences, read back by App.
 */
public class SignedIn {

    public final Data.User user;
    public final Data.Company company;

    public SignedIn(StandInServer server, String name) {
        user = server.data.addUser("+8613900000000", name, "secret", UUID.randomUUID().toString());
        company = server.data.addCompany(name + "'s company", user);
        App app = (App) RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE).edit()
                .putString("UserID", String.valueOf(user.id)).putString("UserName", name)
                .putString("UserToken", user.token).putInt("SchoolID", company.id).commit();
        app.onCreate();
    }

    /** Another user of the server, a member of the signed-in user's company. */
    public Data.User member(StandInServer server, String mobile, String name) {
        Data.User other = server.data.addUser(mobile, name, "secret", null);
        company.roles.put(other.id, 0);
        return other;
    }
}
