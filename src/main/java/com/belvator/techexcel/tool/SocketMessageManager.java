package com.belvator.techexcel.tool;

import android.content.Context;
import android.util.Log;

import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.ub.service.activity.SocketService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the meeting socket's messages as JSON and sends them on the socket SocketService keeps.
 * The server knows each connection's meeting from its JOIN_MEETING and passes every message on to
 * the meeting's other members.
 */
public class SocketMessageManager {

    private static final String TAG = "SocketMessageManager";

    /** SEND_MESSAGE's actionType for a video's play status (SendMessageHandleHelper reads it back). */
    public static final int ACTION_TYPE_VIDEO_STATUS = 33;

    static volatile SocketMessageManager manager;

    private SocketMessageManager() {
    }

    public static SocketMessageManager getManager(Context context) {
        if (manager == null) {
            synchronized (SocketMessageManager.class) {
                if (manager == null) {
                    manager = new SocketMessageManager();
                }
            }
        }
        return manager;
    }

    public void sendMessage_LeaveMeeting(MeetingConfig meetingConfig) {
        send(meetingMessage("LEAVE_MEETING", meetingConfig));
    }

    /**
     * The document the meeting shows, so the server keeps it when the meeting ends.
     */
    public void sendMessage_UpdateAttchment(MeetingConfig meetingConfig) {
        try {
            JSONObject message = meetingMessage("UPDATE_ATTACHMENT", meetingConfig);
            MeetingDocument document = meetingConfig.getDocument();
            if (document != null) {
                message.put("itemId", document.getItemID());
                message.put("attachmentId", document.getAttachmentID());
            }
            send(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendMessage_EndMeeting(MeetingConfig meetingConfig) {
        send(meetingMessage("END_MEETING", meetingConfig));
    }

    /**
     * stat: 0 stop, 1 play, 2 pause, 4 pre-sync, 5 seek; sec is the position in seconds.
     */
    public void sendMessage_docVideoPlayedStatus(int stat, long sec, int videoId) {
        try {
            JSONObject data = new JSONObject();
            data.put("actionType", ACTION_TYPE_VIDEO_STATUS);
            data.put("stat", stat);
            data.put("time", sec);
            data.put("videoId", videoId);
            send(new JSONObject().put("action", "SEND_MESSAGE").put("data", data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject meetingMessage(String action, MeetingConfig meetingConfig) {
        JSONObject message = new JSONObject();
        try {
            message.put("action", action);
            message.put("meetingId", meetingConfig.getMeetingId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    private void send(JSONObject message) {
        if (!SocketService.send(message.toString())) {
            Log.e(TAG, "socket not connected, not sent: " + message);
        }
    }
}
