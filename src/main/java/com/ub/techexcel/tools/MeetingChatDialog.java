/*
 * Shows the in-meeting chat as a dialog with a message list and a send box: a bottom sheet in
 * portrait, a right-hand panel in landscape. show(meetingId, chatRoomId) sizes the window, opens
 * it and loads that meeting's cached messages from ChatMessagesCache into the ChatAdapter. Later
 * messages arrive one at a time through addMessage. Sending goes through Tools.sendMessageInRoom
 * with this object as the RongIM send callback. On success, the message is handed to ChatManager
 * and the input is cleared. Both list updates are ignored while the dialog is hidden.
 */
package com.ub.techexcel.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.ChatMessage;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ChatManager;
import com.belvator.techexcel.tool.ChatMessagesCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeetingChatDialog implements View.OnClickListener, DialogInterface.OnDismissListener, IRongCallback.ISendMessageCallback {

    public Dialog dialog;
    public Activity host;
    private EditText edit;
    private RecyclerView chatList;
    private SharedPreferences sharedPreferences;
    private View view;
    public int width;
    private TextView sendText;
    private ChatAdapter adapter;
    private String meetingId;
    private String chatRoomId;
    private MeetingConfig meetingConfig;

    /**
     * Only the constructor calls this private method, while dialog is still null, so in practice
     * it always builds the dialog.
     */
    private void init() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    public MeetingChatDialog(Activity host) {
        this.host = host;
        init();
    }

    /**
     * Creates the views and the dialog once. The adapter starts empty, and the send label is the
     * only click target wired here.
     */
    public void initPopuptWindow() {
        sharedPreferences = host.getSharedPreferences(AppConfig.LOGININFO, Context.MODE_PRIVATE);
        view = LayoutInflater.from(host).inflate(
                R.layout.dialog_meeting_chat, null);
        chatList = view.findViewById(R.id.list_chat);
        chatList.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));
        dialog = new Dialog(host, R.style.my_dialog);
        edit = view.findViewById(R.id.edit);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);
        adapter = new ChatAdapter();
        sendText = view.findViewById(R.id.txt_send);
        sendText.setOnClickListener(this);
        chatList.setAdapter(adapter);
    }


    /**
     * Stores the ids first because initMessages logs meetingId and onSuccess passes it to
     * ChatManager. Portrait uses bottom gravity, full width and a height of 380 dp. Landscape uses
     * right gravity, full height, a width of 350 dp and the full-screen flag. Each call reapplies
     * these settings, so calling show again after a rotation resizes the panel.
     */
    @SuppressLint("NewApi")
    public void show(String meetingId, String chatRoomId) {
        this.meetingId = meetingId;
        this.chatRoomId = chatRoomId;
        WindowManager.LayoutParams params;
        params = dialog.getWindow().getAttributes();
        if (Tools.isOrientationPortrait(host)) {
            Log.e("check_oritation", "oritation:portrait");
            dialog.getWindow().setWindowAnimations(R.style.PopupAnimation5);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = Tools.dip2px(host, 380);
        } else {
            Log.e("check_oritation", "oritation:landscape");
            dialog.getWindow().setGravity(Gravity.RIGHT);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = Tools.dip2px(host, 350);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setWindowAnimations(R.style.anination3);
        }
        dialog.getWindow().setAttributes(params);
        // An already open dialog is not shown again, but its messages are still reloaded below.
        // The dialog must be showing before initMessages runs, because initMessages ignores
        // messages while the dialog is hidden.
        if (dialog != null) {
            if (!isShowing()) {
                dialog.show();
            }
        }
        List<ChatMessage> chatMessages = ChatMessagesCache.getInstance(host).getChatMessage(meetingId);
        initMessages(chatMessages);
    }


    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        // Empty text sends nothing, but whitespace-only text is not empty and is sent. The input
        // is cleared in onSuccess rather than here, so a failed send leaves the text in place for
        // another try.
        if (v.getId() == R.id.txt_send) {
            String content = edit.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                Tools.sendMessageInRoom(content, chatRoomId, this);
            }

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }


    @Override
    public void onAttached(Message message) {


    }

    /**
     * ChatManager wraps the sent message for the meeting id saved by show. This method itself does
     * not add the message to the list.
     */
    @Override
    public void onSuccess(Message message) {
        ChatManager.getManager(host, this.meetingId).wrapMessage(message);
        // Clear the input box on the main thread once the message is sent
        Observable.just(message).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Message>() {
            @Override
            public void accept(Message message) throws Exception {
                if (edit != null) {
                    edit.setText("");
                }
            }
        }).subscribe();
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {


    }

    /**
     * Each row holds a left layout for other senders and a right layout for the user's own
     * messages. Binding shows one side and hides the other.
     */
    class ChatHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rightLayout;
        public TextView rightName;
        public TextView rightContent;
        public RelativeLayout leftLayout;
        public TextView leftName;
        public TextView leftContent;
        public TextView leftTime;
        public TextView rightTime;
        public SimpleDraweeView rightIcon, leftIcon;

        public ChatHolder(View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.layout_left);
            leftName = itemView.findViewById(R.id.left_txt_name);
            leftContent = itemView.findViewById(R.id.left_chat_data);
            leftIcon = itemView.findViewById(R.id.left_chat_head_icon);
            rightLayout = itemView.findViewById(R.id.layout_right);
            rightName = itemView.findViewById(R.id.right_txt_name);
            rightContent = itemView.findViewById(R.id.right_chat_data);
            rightIcon = itemView.findViewById(R.id.right_chat_head_icon);
        }

    }

    /**
     * Replaces the list with the given messages and scrolls to the last row; nothing happens while
     * the dialog is hidden. The list passed in must be non-null, because the adapter copies it
     * with addAll.
     */
    public void initMessages(List<ChatMessage> messages) {
        Log.e("ChatManager", "meeting_id:" + meetingId + ",cache_messages:" + messages);
        if (isShowing()) {
            if (adapter != null) {
                adapter.setMessages(messages);
                chatList.scrollToPosition(adapter.getItemCount() - 1);
            }
        }

    }


    /**
     * Appends one message at the end and scrolls to it, again only while the dialog is showing.
     */
    public void addMessage(ChatMessage message) {
        if (isShowing()) {
            if (adapter != null) {
                adapter.addMessage(message);
                chatList.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }


    /**
     * Keeps its own ArrayList, so later changes to a caller's list do not reach the rows.
     */
    class ChatAdapter extends RecyclerView.Adapter<ChatHolder> {

        List<ChatMessage> messages = new ArrayList<>();
        SimpleDateFormat dateFormat;

        public ChatAdapter() {
            // The pattern gives the AM/PM marker, then an hour from 0 to 11. For example, 15:05:09
            // formats like "PM 3:05:09", with the marker text depending on locale.
            dateFormat = new SimpleDateFormat("aa K:mm:ss");
        }

        public ChatAdapter(List<ChatMessage> list) {
            messages.clear();
            messages.addAll(list);
        }

        /**
         * Reverses the copy, so the given list's last element becomes the first row. For example,
         * [c, b, a] shows as a, b, c from top to bottom, and the caller's list is left unchanged.
         */
        public void setMessages(List<ChatMessage> messages) {
            this.messages.clear();
            this.messages.addAll(messages);
            Collections.reverse(this.messages);
            notifyDataSetChanged();
        }

        /**
         * Adds the message at the end and announces only that index. For example, with 4 rows the
         * new message is inserted at position 4.
         */
        public void addMessage(ChatMessage message) {
            messages.add(message);
            notifyItemInserted(messages.size() - 1);
        }

        @NonNull
        @Override
        public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChatHolder(LayoutInflater.from(host).inflate(R.layout.item_chat_message_detail, parent, false));
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
            ChatMessage message = messages.get(position);
            // A message whose sender id matches the logged-in RongIM user id is drawn on the
            // right; every other sender goes on the left. Each branch sets both layouts'
            // visibility, because rows are recycled and may have shown the other side before.
            if (message.getMessage().getSenderUserId().equals(AppConfig.RongUserID)) {
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.leftLayout.setVisibility(View.GONE);

                // Uses INVISIBLE rather than GONE so the name keeps its space and unnamed bubbles
                // line up with named ones.
                if (TextUtils.isEmpty(message.getUserName())) {
                    holder.rightName.setVisibility(View.INVISIBLE);
                } else {
                    holder.rightName.setVisibility(View.VISIBLE);
                    holder.rightName.setText(message.getUserName());

                }
                // The content is cast to TextMessage, so only text messages can be bound here.
                // Empty text is set explicitly, which also clears text left from a recycled row.
                TextMessage content = (TextMessage) message.getMessage().getContent();
                if (!TextUtils.isEmpty(content.getContent())) {

                    holder.rightContent.setText(content.getContent());
                } else {
                    holder.rightContent.setText("");
                }
                // Passes a null URI when there is no avatar URL, so the view does not keep the
                // previous row's picture.
                Uri uri = null;
                if (!TextUtils.isEmpty(message.getAvatorUrl())) {
                    uri = Uri.parse(message.getAvatorUrl());
                }
                holder.rightIcon.setImageURI(uri);
            } else {
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(message.getUserName())) {
                    holder.leftName.setVisibility(View.INVISIBLE);
                } else {
                    holder.leftName.setVisibility(View.VISIBLE);
                    holder.leftName.setText(message.getUserName());
                }
                TextMessage content = (TextMessage) message.getMessage().getContent();
                if (!TextUtils.isEmpty(content.getContent())) {

                    holder.leftContent.setText(content.getContent());
                } else {
                    holder.leftContent.setText("");
                }
                Uri uri = null;
                if (!TextUtils.isEmpty(message.getAvatorUrl())) {
                    uri = Uri.parse(message.getAvatorUrl());
                }
                holder.leftIcon.setImageURI(uri);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }


}
