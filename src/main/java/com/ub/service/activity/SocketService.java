package com.ub.service.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The meeting socket's service, started by MasterServiceManager after each server change.
 */
public class SocketService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
