package com.ub.service.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventSendJoinMeetingMessage;
import com.belvator.techexcel.bean.EventSocketMessage;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.config.ServerSetting;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The meeting socket's service, started by MasterServiceManager after each server change. Each
 * start (re)connects to AppConfig.COURSE_SOCKET as the signed-in user; each message that arrives is
 * posted as an EventSocketMessage. From API 26 it runs in the foreground, as startForegroundService
 * asks.
 */
public class SocketService extends Service {

    private static final String TAG = "SocketService";
    private static final String CHANNEL_ID = "meeting_socket";
    private static final int NOTIFICATION_ID = 1001;

    /** The socket of the service started last; SocketMessageManager sends on it. */
    private static volatile WebSocket current;

    private final OkHttpClient client = new OkHttpClient();
    private WebSocket socket;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_sync)
                    .setContentTitle(getString(R.string.app_name))
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        connect();
        return START_STICKY;
    }

    /**
     * A restart (a server change) drops the old socket and connects to the current address.
     */
    private void connect() {
        if (socket != null) {
            socket.close(1000, "reconnect");
        }
        Request request = new Request.Builder()
                .url(ServerSetting.socketUrl(AppConfig.COURSE_SOCKET))
                .header("UserID", AppConfig.UserID)
                .header("UserToken", AppConfig.UserToken)
                .build();
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    JSONObject message = new JSONObject(text);
                    EventBus.getDefault().post(new EventSocketMessage(message.optString("action"), message));
                } catch (Exception e) {
                    Log.e(TAG, "bad message: " + text, e);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Log.e(TAG, "socket failed: " + t);
            }
        });
        current = socket;
    }

    /**
     * Joins this connection to the meeting, so the server passes the meeting's messages to it.
     */
    @Subscribe
    public void sendJoinMeeting(EventSendJoinMeetingMessage event) {
        try {
            socket.send(new JSONObject().put("action", "JOIN_MEETING")
                    .put("meetingId", event.getNewMeetingId()).toString());
        } catch (Exception e) {
            Log.e(TAG, "join not sent", e);
        }
    }

    /** False when no socket is open to send on. */
    public static boolean send(String message) {
        WebSocket socket = current;
        return socket != null && socket.send(message);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (socket != null) {
            socket.close(1000, "stop");
            if (current == socket) {
                current = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
