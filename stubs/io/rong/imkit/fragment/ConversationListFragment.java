/*
 * Stand-in for RongCloud's IMKit conversation list (not served by any registry): the user's private
 * and group conversations, latest first, each with its latest message; refreshed as messages arrive.
 * Its view is the layout conversation_list (the app's resources give it; a list with id
 * android.R.id.list and whatever else the app puts around it).
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.MessageTag;
import io.rong.message.TextMessage;

public class ConversationListFragment extends Fragment {

    private ArrayAdapter<String> adapter;

    private final RongIMClient.OnReceiveMessageListener listener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            refresh();
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(io.rong.imkit.R.layout.conversation_list, container, false);
        ListView list = view.findViewById(android.R.id.list);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        RongIMClient.getInstance().addOnReceiveMessageListener(listener);
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnReceiveMessageListener(listener);
        super.onDestroyView();
    }

    private void refresh() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                adapter.clear();
                for (Conversation conversation : conversations) {
                    adapter.add(conversation.getTargetId() + ": " + summary(conversation.getLatestMessage()));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        return "[" + content.getClass().getAnnotation(MessageTag.class).value() + "]";
    }
}
