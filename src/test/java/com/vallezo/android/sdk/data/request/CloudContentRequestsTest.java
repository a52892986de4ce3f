/*
 * Runs the v2 cloud requests through Runs.run against the rule's server. They cover admin login,
 * user lookup by MAC, phone verification, binding a device to the index service, admin-server
 * lookup, course thumbnails and push notifications. The index-service lookup has side effects: it
 * rewrites the manager's CloudConf, clears its token and stores or removes the content server
 * entry in SystemConfigProvider. Notifications are cached in the DBFlow database, so FlowManager
 * is initialised in @Before, before any request or Select runs.
 */
package com.vallezo.android.sdk.data.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.belvator.techexcel.StandInServerRule;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.QueryArgs;
import com.vallezo.android.sdk.data.common.ContentException;
import com.vallezo.android.sdk.data.model.v2.BaseAuthAccount;
import com.vallezo.android.sdk.data.model.v2.BindServer;
import com.vallezo.android.sdk.data.model.v2.ContentServer;
import com.vallezo.android.sdk.data.model.v2.IndexService;
import com.vallezo.android.sdk.data.model.v2.PushNotification;
import com.vallezo.android.sdk.data.model.v2.PushNotification_Table;
import com.vallezo.android.sdk.data.provider.SystemConfigProvider;
import com.vallezo.android.sdk.data.request.cloud.v2.CloudUserInfoByMacRequest;
import com.vallezo.android.sdk.data.request.cloud.v2.CourseImageRequest;
import com.vallezo.android.sdk.data.request.cloud.v2.DeviceBindToIndexServiceRequest;
import com.vallezo.android.sdk.data.request.cloud.v2.GetAdminInfoFromIndexServiceRequest;
import com.vallezo.android.sdk.data.request.cloud.v2.LoginByAdminRequest;
import com.vallezo.android.sdk.data.request.cloud.v2.PhoneVerifyRequest;
import com.vallezo.android.sdk.data.request.cloud.v2.PushNotificationDeleteRequest;
import com.vallezo.android.sdk.data.request.cloud.v2.PushNotificationLoadRequest;
import com.vallezo.android.sdk.data.utils.CloudConf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static com.vallezo.android.sdk.data.request.Runs.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The v2 cloud requests (index service, admin server content, notifications) through a
 * CloudManager against the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudContentRequestsTest {

    /**
     * The same API base feeds both the CloudConf and the index-service requests.
     */
    private static final String API = "https://cloud.example/api/";

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private final CloudManager cloud = new CloudManager(CloudConf.create("https://cloud.example/", API, "oss"));
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void admin() throws Exception {
        FlowManager.init(context);
        // The record has no name field, yet the login test expects the name "head": the part of
        // its email before the @.
        rule.server.cloud.admins.put("admin", new JSONObject().put("username", "admin").put("password", "secret")
                .put("_id", "a1").put("email", "head@school.example"));
    }

    private void signIn() throws Exception {
        BaseAuthAccount account = new BaseAuthAccount();
        account.username = "admin";
        account.password = "secret";
        assertNull(run(cloud, new LoginByAdminRequest(cloud, account)));
    }

    @Test
    public void adminLoginGivesTheNamedAccount() throws Exception {
        BaseAuthAccount account = new BaseAuthAccount();
        account.username = "admin";
        account.password = "wrong";
        LoginByAdminRequest login = new LoginByAdminRequest(cloud, account);
        // A wrong password gives no error from run, only a null account.
        assertNull(run(cloud, login));
        assertNull(login.getNeoAccount());
        account.password = "secret";
        login = new LoginByAdminRequest(cloud, account);
        assertNull(run(cloud, login));
        assertEquals("head", login.getNeoAccount().name);
        // A successful login stores the token on the manager, the same token the returned account
        // holds.
        assertEquals(cloud.getToken(), login.getNeoAccount().token);
        assertEquals(3600, login.getNeoAccount().expiresIn);
    }

    @Test
    public void userByMacAndPhoneVerify() throws Exception {
        // Users are looked up by device MAC; only the first MAC is registered.
        rule.server.cloud.deviceUsers.put("02:00:00:00:00:01", new JSONObject().put("userId", "u1").put("name", "Kim")
                .put("groups", new JSONArray().put("class 3")));
        CloudUserInfoByMacRequest user = new CloudUserInfoByMacRequest(cloud, "02:00:00:00:00:01");
        assertNull(run(cloud, user));
        assertEquals(Collections.singletonList("class 3"), user.getGroupUserInfo().groups);
        // An unregistered MAC gives a ContentException that reports cloud-not-found.
        Throwable notBound = run(cloud, new CloudUserInfoByMacRequest(cloud, "02:00:00:00:00:02"));
        assertTrue(((ContentException) notBound).isCloudNotFound());

        PhoneVerifyRequest verify = new PhoneVerifyRequest(cloud, "13800000009");
        assertNull(run(cloud, verify));
        assertEquals("13800000009", verify.getVerifyResult().phone);
        // Verification makes the server store a four-character code for the phone.
        assertEquals(4, rule.server.cloud.phoneCodes.get("13800000009").length());
    }

    @Test
    public void boundDeviceFindsItsAdminServer() throws Exception {
        BindServer bind = new BindServer();
        bind.mac = "02:00:00:00:00:01";
        bind.server = new ContentServer();
        bind.server.serverHost = "https://school.example/";
        bind.server.apiBase = "https://school.example/api/";
        DeviceBindToIndexServiceRequest bindRequest = new DeviceBindToIndexServiceRequest(cloud, API, bind);
        assertNull(run(cloud, bindRequest));
        assertTrue(bindRequest.isSuccessful());

        IndexService device = new IndexService();
        device.mac = bind.mac;
        // An old token is set so the test can show that a changed admin server clears it.
        cloud.setToken("old");
        GetAdminInfoFromIndexServiceRequest admin = new GetAdminInfoFromIndexServiceRequest(cloud, API, device);
        assertNull(run(cloud, admin));
        // A changed server clears the token, switches the manager's API base to the bound server's
        // apiBase and stores the server info under sys.content_server_info.
        assertTrue(admin.isIndexServiceHasChanged());
        assertNull(cloud.getToken());
        assertEquals("https://school.example/api/", cloud.getCloudConf().getApiBase());
        assertTrue(SystemConfigProvider.getStringValue(context, "sys.content_server_info").contains("school.example"));

        // Unchanged: kept; unbound (404): cleared.
        admin = new GetAdminInfoFromIndexServiceRequest(cloud, API, device);
        assertNull(run(cloud, admin));
        assertFalse(admin.isIndexServiceHasChanged());
        rule.server.cloud.index.clear();
        admin = new GetAdminInfoFromIndexServiceRequest(cloud, API, device);
        assertNull(run(cloud, admin));
        assertTrue(admin.isIndexServiceHasChanged());
        assertNull(admin.getResultIndexService());
        assertNull(SystemConfigProvider.getStringValue(context, "sys.content_server_info"));
    }

    @Test
    public void courseImageIsSavedAsThumbnail() throws Exception {
        // A 40 by 30 red PNG is stored on the server and linked from the admin's course. The
        // request signs in, downloads the image and writes the thumbnail to the given path, and at
        // 40 pixels wide the width is kept.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = rule.server.cloud.addFile(rule.server, png.toByteArray());
        rule.server.cloud.courses.put("admin", Collections.singletonList(new JSONObject().put("name", "Maths").put("cfaFileUrl", url)));
        signIn();
        File thumbnail = new File(context.getCacheDir(), "course/cover.png");
        CourseImageRequest course = new CourseImageRequest(cloud, thumbnail.getPath());
        assertNull(run(cloud, course));
        assertTrue(course.isSuccess());
        assertEquals(40, BitmapFactory.decodeFile(thumbnail.getPath()).getWidth());
    }

    @Test
    public void notificationsFromTheCloudKeepTheLocalReadFlag() throws Exception {
        // n1 and n2 are "book", n3 is "app", and createdAt rises with i.
        for (int i = 1; i <= 3; i++) {
            rule.server.cloud.notifications.add(new JSONObject().put("_id", "n" + i).put("productId", "p" + i)
                    .put("title", "Notice " + i).put("type", i < 3 ? "book" : "app").put("createdAt", 1000L * i));
        }
        QueryArgs args = new QueryArgs();
        // The type filter drops n3, and the list comes newest first, so n2 comes before n1.
        PushNotificationLoadRequest load = new PushNotificationLoadRequest(cloud, args).setQueryType("{\"type\":\"book\"}");
        assertNull(run(cloud, load));
        assertEquals(Arrays.asList("n2", "n1"), Arrays.asList(load.getNotificationList().get(0)._id, load.getNotificationList().get(1)._id));
        assertTrue(load.getQueryResult().isFetchFromCloud());

        // Marking n1 read only in the local table lets the next reload show whether the cloud copy
        // overwrites the flag.
        PushNotification n1 = new Select().from(PushNotification.class).where().and(PushNotification_Table._id.eq("n1")).querySingle();
        n1.isReaded = true;
        FlowManager.getModelAdapter(PushNotification.class).save(n1);
        load = new PushNotificationLoadRequest(cloud, new QueryArgs()).setQueryType("{\"type\":\"book\"}");
        assertNull(run(cloud, load));
        // The reload keeps two rows, so cloud entries replace the cached ones rather than being
        // added again.
        assertEquals(2, new Select().from(PushNotification.class).where().queryList().size());

        // This constructor reads the local table by productId and skips the cloud. The unknown
        // "p9" is simply absent from the map, and "p1" still carries the read flag set before the
        // reload.
        PushNotificationLoadRequest local = new PushNotificationLoadRequest(cloud, Arrays.asList("p1", "p9"), true);
        assertNull(run(cloud, local));
        assertFalse(local.getQueryResult().isFetchFromCloud());
        assertTrue(local.getNotificationMap().get("p1").isReaded);

        // Deleting by productId removes just that one row.
        assertNull(run(cloud, new PushNotificationDeleteRequest(cloud, Collections.singletonList("p1"))));
        assertEquals(1, new Select().from(PushNotification.class).where().queryList().size());
    }
}
