/*
 * Wraps the content in a Message for the target id and conversation type and sends it through the
 * RongIMClient singleton. Callers get nothing back, so they cannot tell whether the send
 * succeeded.
 */
package com.belvator.techexcel.tool;

import android.util.Log;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Sends a RongCloud message to a conversation; the result is only logged.
 */
public class MessageTool {

    private static final String TAG = "MessageTool";

    public static void sendMessage(MessageContent content, String targetId, Conversation.ConversationType type) {
        Message message = Message.obtain(targetId, type, content);
        // The two nulls leave out the push content and push data.
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // Success is logged at error level too, so both outcomes show under the same log
                // filter.
                Log.e(TAG, "sent: " + message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "not sent: " + message + " " + errorCode);
            }
        });
    }
}
