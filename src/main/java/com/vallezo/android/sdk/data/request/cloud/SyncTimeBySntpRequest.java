/*
 * Queries an SNTP server up to retryCount times. On the first success it sets the device wall
 * clock through AlarmManager to the server time, advanced by the time elapsed since that reply.
 */
package com.vallezo.android.sdk.data.request.cloud;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.utils.SntpClient;

import java.util.Calendar;
import java.util.Date;

public class SyncTimeBySntpRequest extends BaseCloudRequest {

    private int retryCount = 3;
    boolean synced = false;

    public SyncTimeBySntpRequest(CloudManager parent, int retry) {
        super(parent);
        retryCount = retry;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        SntpClient sntpClient = new SntpClient();
        // A retry count of zero or less makes no attempt, so synced stays false and the clock is
        // left alone.
        for (int i =0; i < retryCount; i++) {
            synced = sntpClient.requestTime("1.cn.pool.ntp.org", 10 * 1000);
            if (synced) {
                break;
            }
        }

        if (!synced) {
            return;
        }
        try {
            // Example: a server time T taken at elapsed time 5000 ms, read when elapsed time is
            // 5300 ms, gives T + 300 ms.
            long now = sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference();
            Date date = new Date(now);

            Calendar cdate=Calendar.getInstance();
            // Date.getYear() counts from 1900 and getDate() is the day of the month
            cdate.set(date.getYear() + 1900,date.getMonth(),date.getDate(),date.getHours(),date.getMinutes(),date.getSeconds());
            AlarmManager am=(AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
            // The six-field set does not clear the millisecond field, which keeps its value from
            // the moment getInstance was called.
            am.setTime(cdate.getTimeInMillis());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
