/*
 * Lists a sync room's chat in a RecyclerView. setMessages replaces the whole list with a copy, and
 * addMessage appends one message and animates only that row. Each bind writes the sender's name
 * and, for a text message only, its text into a row inflated from item_sync_room_chat.
 */
package com.belvator.techexcel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.ChatMessage;

import java.util.LinkedList;

import io.rong.message.TextMessage;

/**
 * The sync-room chat: one row a message, its sender's name above its text, oldest first.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so before setMessages the list shows no rows and nothing is bound.
     */
    private LinkedList<ChatMessage> mMessages = new LinkedList<>();

    public ChatAdapter(Context context) {
        mContext = context;
    }

    public void setMessages(LinkedList<ChatMessage> messages) {
        // Copied, so later changes to the caller's list never reach the rows without going through
        // this adapter.
        mMessages = new LinkedList<>(messages);
        notifyDataSetChanged();
    }

    public void addMessage(ChatMessage message) {
        mMessages.add(message);
        // The new message is always last. With three messages before the add, size becomes 4 and
        // row 3 is inserted.
        notifyItemInserted(mMessages.size() - 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sync_room_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatMessage message = mMessages.get(position);
        holder.name.setText(message.getUserName());
        if (message.getMessage().getContent() instanceof TextMessage) {
            holder.content.setText(((TextMessage) message.getMessage().getContent()).getContent());
        } else {
            // Content that is not a TextMessage clears the text, so a reused row never keeps an
            // earlier message's text.
            holder.content.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_chat_name);
            content = itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
