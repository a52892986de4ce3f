/*
 * Gets network time over SNTP and sets the device clock to it through AlarmManager. execute runs
 * the base request's execute first, then syncTime, which tries each configured server in order
 * until one answers. The estimated time is kept for getTime even when setting the clock throws,
 * since exceptions there are only printed.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.SntpClient;
import com.vallezo.android.sdk.utils.Debug;

import java.util.Calendar;
import java.util.Date;

public class RxSyncTimeBySNTPRequest extends BaseCloudRequest {

    private final String tag = getClass().getSimpleName();
    private int retryCount = 3;
    private boolean synced = false;
    private String[] ntpServers = new String[]{"1.cn.pool.ntp.org", "2.cn.pool.ntp.org", "3.cn.pool.ntp.org", "0.cn.pool.ntp.org","cn.pool.ntp.org"};
    private long syncedTime;

    public RxSyncTimeBySNTPRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    public long getTime() {
        return syncedTime;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        super.execute(parent);
        syncTime();
    }

    private void syncTime() {
        SntpClient sntpClient = new SntpClient();
        // Makes up to retryCount passes over the server list, at most 15 requests with the
        // defaults, each waiting up to 10000 ms; the first success ends both loops.
        for (int i = 0; i < retryCount && !synced; i++) {
            for (String ntpServer : ntpServers) {
                synced = sntpClient.requestTime(ntpServer, 10000);
                if (synced) {
                    break;
                }
            }
        }
        // If no server answered, syncedTime and the device clock stay unchanged.
        if (!synced) {
            return;
        }

        try {
            // Adds the time elapsed since the reply to the server time: a reply of T received at
            // elapsed time R and read at R plus 2000 ms gives T plus 2000.
            long ntpTime = sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference();
            syncedTime = ntpTime;
            Date date = new Date(ntpTime);
            Calendar calendar = Calendar.getInstance();
            calendar.set(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
            ((AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE)).setTime(calendar.getTimeInMillis());
            long currentTimeMillis = System.currentTimeMillis();
            Debug.d(RxSyncTimeBySNTPRequest.class, "call: RxSyncTimeBySNTPRequest success:" + currentTimeMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
