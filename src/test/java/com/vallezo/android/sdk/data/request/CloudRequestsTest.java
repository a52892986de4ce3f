/*
 * Drives the cloud requests end to end: each test builds a request, runs it through its manager
 * with Runs.run, and checks both the request's result getters and what the rule's test server
 * recorded (apps, pushed books, statistics, reader data, shares, backups). The CloudManager is
 * configured with an API base ending in "/" and shares one session token, obtained before every
 * test by signing up. Network state is switched with Runs.wifi between steps, so the order of
 * calls inside a test matters. The clock test swaps in a shadow AlarmManager and points the SNTP
 * client at a local NTP server through a system property.
 */
package com.vallezo.android.sdk.data.request;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.belvator.techexcel.StandInServerRule;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.vallezo.android.sdk.common.request.BaseCallback;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.Constant;
import com.vallezo.android.sdk.data.StatisticsCloudManager;
import com.vallezo.android.sdk.data.model.ApplicationUpdate;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.data.model.ProductQuery;
import com.vallezo.android.sdk.data.model.PushOssProduct;
import com.vallezo.android.sdk.data.request.cloud.AccountSignUpRequest;
import com.vallezo.android.sdk.data.request.cloud.ApplicationUpdateRequest;
import com.vallezo.android.sdk.data.request.cloud.CheckLocalFirmwareRequest;
import com.vallezo.android.sdk.data.request.cloud.CloudFileDownloadRequest;
import com.vallezo.android.sdk.data.request.cloud.PushSavingProductRequest;
import com.vallezo.android.sdk.data.request.cloud.PushStatisticsRequest;
import com.vallezo.android.sdk.data.request.cloud.SaveDocumentDataToCloudRequest;
import com.vallezo.android.sdk.data.request.cloud.ShareDocumentRequest;
import com.vallezo.android.sdk.data.request.cloud.SyncTimeBySntpRequest;
import com.vallezo.android.sdk.data.request.cloud.UploadBackupFileRequest;
import com.vallezo.android.sdk.data.request.cloud.v2.RxSyncTimeBySNTPRequest;
import com.vallezo.android.sdk.data.utils.CloudConf;
import com.vallezo.android.sdk.data.utils.SntpClient;
import com.vallezo.android.sdk.data.utils.StatisticsUtils;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.FileUtils;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.NtpServer;

import static com.vallezo.android.sdk.data.request.Runs.run;
import static com.vallezo.android.sdk.data.request.Runs.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other v1 cloud requests (updates, firmware, pushed books, statistics, reader data, shares,
 * backups, the SNTP clock) through their managers against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudRequestsTest {

    /**
     * Starts and stops the test server for each test; rule.server.cloud holds the lists the
     * assertions read back.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * The second base ends in "/"; readerDataUploadThenShare shows that a base without it makes
     * requests fail.
     */
    private final CloudManager cloud = new CloudManager(CloudConf.create("https://cloud.example/", "https://cloud.example/api/", "oss"));
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test so that every request carries a valid session token; FlowManager.init
     * must come first because the requests use the DBFlow database.
     */
    @Before
    public void signedIn() throws Exception {
        FlowManager.init(context);
        OnyxAccount account = new OnyxAccount();
        account.email = "ann@mail.example";
        account.password = "pw1";
        AccountSignUpRequest signUp = new AccountSignUpRequest(cloud, account);
        // Signing up both creates the account on the server and returns the session token read on
        // the next line.
        run(cloud, signUp);
        cloud.setToken(signUp.getAccountSignUp().sessionToken);
    }

    /**
     * Writes the bytes to a file in the app cache directory and returns it, replacing any earlier
     * file of that name.
     */
    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void appUpdatesOfAModelAndOfInstalledApps() throws Exception {
        // Three versions (1, 2, 3) of one package for model M1, so the query below must pick the
        // highest.
        for (int version = 1; version <= 3; version++) {
            rule.server.cloud.apps.add(new JSONObject().put("packageName", "com.example.reader").put("versionCode", version)
                    .put("versionName", "1." + version).put("model", "M1").put("downloadUrl", "https://cloud.example/r" + version + ".apk"));
        }
        ProductQuery query = new ProductQuery();
        query.model = "M1";
        ApplicationUpdateRequest all = new ApplicationUpdateRequest(cloud, query);
        // run returns the callback's Throwable, so null means the request finished without error.
        assertNull(run(cloud, all));
        // Of the versions 1, 2 and 3 listed for model M1, the newest, 3, is returned.
        assertEquals(3, all.getApplicationUpdate().versionCode);

        // An app already at version 3, the newest on the server, so no update is due.
        ApplicationUpdate installed = new ApplicationUpdate();
        installed.packageName = "com.example.reader";
        installed.versionCode = 3;
        ApplicationUpdateRequest update = new ApplicationUpdateRequest(cloud, Collections.singletonList(installed));
        assertNull(run(cloud, update));
        assertTrue(update.getUpdateList().isEmpty());
        // With no update, the single-update getter stays null as well.
        assertNull(update.getApplicationUpdate());
    }

    @Test
    public void localFirmwareIsTheFirstExistingLegalPackage() throws Exception {
        // Two bytes that are not a zip archive, yet named .zip.
        File notZip = file("a.zip", new byte[]{1, 2});
        File update = new File(context.getCacheDir(), "update.zip");
        // A real zip holding the update-binary entry that a system update package carries.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(update))) {
            zip.putNextEntry(new ZipEntry("META-INF/com/google/android/update-binary"));
            zip.write(1);
        }
        // The missing file comes first, so it must be skipped.
        List<String> paths = Arrays.asList("/none.zip", notZip.getPath(), update.getPath());
        CheckLocalFirmwareRequest check = new CheckLocalFirmwareRequest(cloud, paths);
        assertNull(run(cloud, check));
        // Without model checks, the first existing path wins even though it is not a valid
        // package.
        assertEquals(notZip.getPath(), check.getFirmwarePath());

        // The current device is swapped for one that asks for update checks; the finally block
        // restores it so later tests see the plain device.
        Device plain = Device.currentDevice;
        Device.currentDevice = new Device() {
            @Override
            public boolean shouldVerifyUpdateModel() {
                return true;
            }
        };
        try {
            check = new CheckLocalFirmwareRequest(cloud, paths);
            assertNull(run(cloud, check));
            // With checks on, the non-zip file is passed over and the real update package is
            // chosen.
            assertEquals(update.getPath(), check.getFirmwarePath());
        } finally {
            Device.currentDevice = plain;
        }
        CloudFileDownloadRequest download = new CloudFileDownloadRequest(cloud, "https://cloud.example/f.zip", update.getPath(), "fw");
        assertNull(run(cloud, download));
        // Only the URL the request was built with is checked here.
        assertEquals("https://cloud.example/f.zip", download.getUrl());
    }

    @Test
    public void pushSavingBookGivesTheCloudProduct() throws Exception {
        PushOssProduct product = new PushOssProduct();
        product.type = "book";
        // The resource path and the storage key; the title below is taken from the file name with
        // its extension dropped.
        product.setResourceData("/sdcard/Books/Moby Dick.epub", "oss/key/1");
        PushSavingProductRequest push = new PushSavingProductRequest(cloud, product);
        assertNull(run(cloud, push));
        assertEquals("Moby Dick", push.getResultProduct().title);
        // The owner is the account signed in by the @Before method.
        assertEquals("ann@mail.example", push.getResultProduct().ownerId);
        // The server stores the storage key under data.resourceKey of the pushed book.
        assertEquals("oss/key/1", rule.server.cloud.pushedBooks.get(0).getJSONObject("data").getString("resourceKey"));
    }

    @Test
    public void statisticsAreKeptAndSentOnWifi() throws Exception {
        // Statistics go through their own manager and take the API base as a separate argument.
        StatisticsCloudManager statistics = new StatisticsCloudManager();
        String base = "https://cloud.example/api/";
        // No network: the two models cannot be sent and are kept on the device.
        wifi(null);
        assertNull(run(statistics, new PushStatisticsRequest(context, Arrays.asList(new OnyxStatisticsModel(), new OnyxStatisticsModel()), base)));
        // Both models are stored with status 0 (the limit of 10 is more than enough).
        assertEquals(2, StatisticsUtils.loadStatisticsListByStatus(context, 10, 0).size());

        // Wi-Fi connected with a MAC: the next request with no new models sends what was kept.
        wifi("02:11:22:33:44:55");
        assertNull(run(statistics, new PushStatisticsRequest(context, null, base)));
        // After sending, no rows remain at status 0 and both have moved to status 1.
        assertTrue(StatisticsUtils.loadStatisticsListByStatus(context, 10, 0).isEmpty());
        assertEquals(2, StatisticsUtils.loadStatisticsListByStatus(context, 10, 1).size());
        // The second statistic sent to the server carries the device MAC.
        assertEquals("02:11:22:33:44:55", rule.server.cloud.statistics.get(1).getString("mac"));
    }

    @Test
    public void readerDataUploadThenShare() throws Exception {
        // Five bytes, so the server should record a size of 5.
        File db = file("reader.db", new byte[]{0, 1, 2, 3, (byte) 200});
        String md5 = FileUtils.computeFullMD5Checksum(db);
        // No network yet, so the first save must fail before reaching the server.
        wifi(null);
        SaveDocumentDataToCloudRequest save = new SaveDocumentDataToCloudRequest(cloud, db.getPath(), context, md5, "doc1", cloud.getToken());
        assertNull(run(cloud, save));
        // A failure is reported through getErrorMessage, not as a Throwable: run still returns
        // null.
        assertEquals("Network not connected", save.getErrorMessage());

        wifi("02:11:22:33:44:55");
        // A bad token makes the server answer Unauthorized.
        save = new SaveDocumentDataToCloudRequest(cloud, db.getPath(), context, md5, "doc1", "expired");
        assertNull(run(cloud, save));
        assertEquals("Unauthorized", save.getErrorMessage());
        save = new SaveDocumentDataToCloudRequest(cloud, db.getPath(), context, md5, "doc1", cloud.getToken());
        assertNull(run(cloud, save));
        assertNull(save.getErrorMessage());
        // The valid token succeeds and the server keeps the reader data under the document id
        // doc1.
        assertEquals(5, rule.server.cloud.readerData.get("doc1").getInt("size"));

        // Sharing doc1, which was just uploaded, to another user id.
        ShareDocumentRequest share = new ShareDocumentRequest(cloud, cloud.getToken(), "doc1", "bob");
        assertNull(run(cloud, share));
        assertNull(share.getErrorMessage());
        assertEquals("bob", rule.server.cloud.shares.get(0).getString("userId"));
        // doc2 was never uploaded, so the share is answered Not Found.
        share = new ShareDocumentRequest(cloud, cloud.getToken(), "doc2", "bob");
        assertNull(run(cloud, share));
        assertEquals("Not Found", share.getErrorMessage());
        // A manager whose API base lacks the trailing slash.
        CloudManager noSlash = new CloudManager(CloudConf.create("https://cloud.example/", "https://cloud.example/api", "oss"));
        share = new ShareDocumentRequest(noSlash, noSlash.getToken(), "doc1", "bob");
        assertNull(run(noSlash, share));
        // The request reports the missing slash as an error message instead of calling the server.
        assertTrue(share.getErrorMessage().contains("must end in /"));
    }

    @Test
    public void backupUploadReportsProgressAndDeletesTheFile() throws Exception {
        // 5000 bytes of a fixed value; the server should record size 5000.
        byte[] bytes = new byte[5000];
        Arrays.fill(bytes, (byte) 7);
        File backup = file("notes.bak", bytes);
        // Installs the note package with version 2.1, which the upload sends as its version.
        PackageInfo note = new PackageInfo();
        note.packageName = Constant.NOTE_PACKAGE_NAME;
        note.versionName = "2.1";
        shadowOf(context.getPackageManager()).installPackage(note);
        wifi("02:11:22:33:44:55");
        // Progress is posted on the manager's event bus, so the subscriber must be registered
        // before the upload runs.
        Progress progress = new Progress();
        cloud.getEventBus().register(progress);
        // The final true asks for the file to be deleted after upload, which the next assertion
        // checks.
        assertNull(run(cloud, new UploadBackupFileRequest(cloud, backup.getPath(), true)));
        assertFalse(backup.exists());
        JSONObject kept = rule.server.cloud.backups.get(0);
        assertEquals(5000, kept.getInt("size"));
        assertEquals("2.1", kept.getString("version"));
        assertEquals("02:11:22:33:44:55", kept.getString("deviceMAC"));
        // Progress events may arrive after the done callback, so the test idles until three have
        // been seen.
        StandInServerRule.idleUntil(() -> progress.percents.size() >= 3);
        // These values fit reports taken before each 2048-byte chunk: 0 of 5000, then 2048 of 5000
        // (40.96, truncated to 40), then 4096 of 5000 (81.92, truncated to 81).
        assertEquals(Arrays.asList(0.0, 40.0, 81.0), progress.percents.subList(0, 3));
    }

    /**
     * Event bus subscriber that records each reported progress value in order.
     */
    public static class Progress {
        final List<Double> percents = new ArrayList<>();

        @Subscribe
        public void onProgress(BaseCallback.ProgressInfo info) {
            percents.add(info.progress);
        }
    }

    /** Robolectric's AlarmManager, keeping the time it is set to (SET_TIME is the system's). */
    @Implements(AlarmManager.class)
    public static class ShadowClock extends ShadowAlarmManager {
        /**
         * Static so the test can read the value set through whichever AlarmManager instance the
         * request used.
         */
        static long time;

        @Implementation
        protected void setTime(long millis) {
            time = millis;
        }
    }

    @Test
    @Config(shadows = ShadowClock.class)
    public void clockIsSetFromTheSntpServer() throws Exception {
        // A local NTP server whose answer is shifted by offsetMillis; the property makes
        // SntpClient query it.
        NtpServer ntp = NtpServer.start();
        System.setProperty(SntpClient.PROPERTY, ntp.address());
        try {
            // One day ahead, in milliseconds (24 × 60 × 60 × 1000 = 86400000).
            ntp.offsetMillis = 86400000L;
            assertNull(run(cloud, new SyncTimeBySntpRequest(cloud, 3)));
            assertEquals(1, ntp.requests);
            // The clock is set to now plus one day, within two seconds.
            assertTrue(Math.abs(ShadowClock.time - (System.currentTimeMillis() + 86400000L)) < 2000);
            // One day behind for the Rx request.
            ntp.offsetMillis = -86400000L;
            RxSyncTimeBySNTPRequest rx = new RxSyncTimeBySNTPRequest(null);
            assertNull(run(cloud, rx));
            assertTrue(Math.abs(rx.getTime() - (System.currentTimeMillis() - 86400000L)) < 2000);
            // The Rx request also sets the system clock to the time it returns.
            assertTrue(Math.abs(ShadowClock.time - rx.getTime()) < 1000);
        } finally {
            // Cleared and stopped in finally so a failing assertion does not leave the property
            // pointing at a stopped server.
            System.clearProperty(SntpClient.PROPERTY);
            ntp.stop();
        }
    }
}
