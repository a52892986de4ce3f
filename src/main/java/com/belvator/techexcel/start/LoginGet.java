/*
 * Each request runs on ThreadManager's pool and reports through one listener slot per kind, set
 * with the matching setter. A request whose listener is unset still runs, and its result is
 * dropped. The listener field is read at delivery on the main thread, not when the request starts,
 * so a listener set or cleared in between is the one that counts. A failed reply (RetCode not 0)
 * or missing data reaches the listener as an empty list, or as null for the preference school.
 */
package com.belvator.techexcel.start;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ThreadManager;
import com.belvator.techexcel.info.Customer;
import com.belvator.techexcel.info.School;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ub.belvator.activity.Document;
import com.ub.techexcel.service.ConnectService;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in user's lists (schools, school contacts, favorites, the saved school), each fetched
 * on the worker pool and handed to its listener on the main thread.
 */
public class LoginGet {

    public interface SchoolContactListener {
        void getContact(ArrayList<Customer> list);
    }

    public interface MySchoolGetListener {
        void getSchool(ArrayList<School> list);
    }

    public interface SchoolTeamGetListener {
        void getST(School school);
    }

    public interface MyFavoritesGetListener {
        void getFavorite(ArrayList<Document> list);
    }

    private SchoolContactListener schoolContactListener;
    private MySchoolGetListener mySchoolGetListener;
    private SchoolTeamGetListener schoolTeamGetListener;
    private MyFavoritesGetListener myFavoritesGetListener;

    /**
     * Main-looper handler through which each result is delivered, so listeners may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Gson instance is shared by all worker runs of this object.
     */
    private final Gson gson = new Gson();

    /**
     * The form in which passwords, check codes and search keys go to the server: Base64 of the
     * UTF-8 bytes, on one line.
     */
    public static String getBase64Password(String value) {
        // For example, "abc" gives "YWJj". A null value throws here, since getBytes is called on
        // it.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public void setSchoolContactListener(SchoolContactListener listener) {
        schoolContactListener = listener;
    }

    public void setMySchoolGetListener(MySchoolGetListener listener) {
        mySchoolGetListener = listener;
    }

    public void setSchoolTeamGetListener(SchoolTeamGetListener listener) {
        schoolTeamGetListener = listener;
    }

    public void setMyFavoritesGetListener(MyFavoritesGetListener listener) {
        myFavoritesGetListener = listener;
    }

    /**
     * Callback for getList's typed result; each public list method adapts it to its own listener.
     */
    private interface Result<T> {
        void deliver(T result);
    }

    /** GETs the URL's RetData list as the type, then hands it over on the main thread. */
    private <T> void getList(final String url, final Type type, final Result<ArrayList<T>> result) {
        // The GET and the Gson parse both run on the pool; only the delivery moves to the main
        // thread.
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = ConnectService.getIncidentbyHttpGet(url);
                // A RetCode other than 0 and a missing RetData array both leave data null.
                JSONArray data = reply.optInt("RetCode", -1) == 0 ? reply.optJSONArray("RetData") : null;
                // A null data gives an empty list. Otherwise the array is turned back into text
                // and parsed as the caller's TypeToken type, which has to match T.
                final ArrayList<T> list = data == null ? new ArrayList<T>() : gson.<ArrayList<T>>fromJson(data.toString(), type);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.deliver(list);
                    }
                });
            }
        });
    }

    /** All members of the current school. */
    public void GetSchoolContact(Context context) {
        // Reads AppConfig.SchoolID at call time; right after a login it is -1, the value
        // LoginActivity resets it to.
        GetSchoolContact2(context, AppConfig.SchoolID);
    }

    /** All members of the school. */
    public void GetSchoolContact2(Context context, int schoolId) {
        // Role and search text are left empty and only the first page of up to 1000 contacts is
        // asked for, so members beyond that are not fetched.
        getList(AppConfig.URL_PUBLIC + "SchoolContact/List?schoolID=" + schoolId + "&roleIDs=&searchText=&pageIndex=0&pageSize=1000",
                new TypeToken<ArrayList<Customer>>() {
                }.getType(), new Result<ArrayList<Customer>>() {
                    @Override
                    public void deliver(ArrayList<Customer> list) {
                        if (schoolContactListener != null) {
                            schoolContactListener.getContact(list);
                        }
                    }
                });
    }

    /** The schools the signed-in user belongs to. */
    public void GetSchoolInfo(Context context) {
        // UserID is taken from AppConfig, which LoginActivity fills at sign-in.
        getList(AppConfig.URL_PUBLIC + "School/MySchools?userID=" + AppConfig.UserID, new TypeToken<ArrayList<School>>() {
        }.getType(), new Result<ArrayList<School>>() {
            @Override
            public void deliver(ArrayList<School> list) {
                if (mySchoolGetListener != null) {
                    mySchoolGetListener.getSchool(list);
                }
            }
        });
    }

    /** The school saved in the user's preference field ("10001"), or null. */
    public void GetUserPreference(Context context, final String fieldId) {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "User/UserPreference?fieldID=" + fieldId);
                School school = null;
                try {
                    // RetData is read as a string and parsed as one School. A failed reply, an
                    // empty RetData or a parse error leaves school null.
                    if (reply.optInt("RetCode", -1) == 0 && !reply.optString("RetData").isEmpty()) {
                        school = gson.fromJson(reply.getString("RetData"), School.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the main-thread Runnable can capture it.
                final School result = school;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (schoolTeamGetListener != null) {
                            schoolTeamGetListener.getST(result);
                        }
                    }
                });
            }
        });
    }

    /** The signed-in user's favorite documents of the type (2 video), oldest first. */
    public void MyFavoriteRequest(Context context, int type) {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "FavoriteAttachment/MyFavoriteAttachments?type=" + type);
                JSONArray data = reply.optInt("RetCode", -1) == 0 ? reply.optJSONArray("RetData") : null;
                final ArrayList<Document> list = new ArrayList<>();
                // The loop condition also covers a null data, which yields an empty list.
                for (int i = 0; data != null && i < data.length(); i++) {
                    Document document = gson.fromJson(data.optJSONObject(i).toString(), Document.class);
                    // Each parsed Document is also given the JSONObject it was parsed from.
                    document.setJsonObject(data.optJSONObject(i));
                    list.add(document);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myFavoritesGetListener != null) {
                            myFavoritesGetListener.getFavorite(list);
                        }
                    }
                });
            }
        });
    }
}
