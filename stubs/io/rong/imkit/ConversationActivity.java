/*
 * Stand-in for RongCloud's IMKit conversation screen (not served by any registry), opened by
 * RongIM.startPrivateChat/startGroupChat: the title, the conversation's messages (each drawn by the
 * item provider registered for its type, else as text, under its sender's name), the text input
 * with its send button, and the extension's plugin buttons.
 */
package io.rong.imkit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Hosts one fragment that builds the conversation screen in code from the intent's type, target id
 * and title extras, adding it only on a fresh start, so a recreated activity keeps the fragment it
 * restored. The fragment reloads up to 100 history messages, reversed to oldest first, on resume,
 * when a message of this conversation arrives, and after each send through RongIM that reports
 * success. It registers both listeners when its view is made and drops them when the view is
 * destroyed. A row's view type is its registered provider's position plus one, and 0 means plain
 * text or the content's bracketed MessageTag.
 */
public class ConversationActivity extends FragmentActivity {

    static final String TYPE = "conversationType";
    static final String TARGET_ID = "targetId";
    static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ConversationFragment()).commitNow();
        }
    }

    public static class ConversationFragment extends Fragment {

        private Conversation.ConversationType type;
        private String targetId;
        private final List<Message> messages = new ArrayList<>();
        private final List<IContainerItemProvider.MessageProvider> templates = RongIM.templates();
        private BaseAdapter adapter;

        private final RongIMClient.OnReceiveMessageListener listener = new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                    refresh();
                }
                return false;
            }
        };

        private final Runnable sent = new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final Context context = inflater.getContext();
            type = Conversation.ConversationType.valueOf(getActivity().getIntent().getStringExtra(TYPE));
            targetId = getActivity().getIntent().getStringExtra(TARGET_ID);
            final RongExtension extension = new RongExtension(type, targetId);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setText(getActivity().getIntent().getStringExtra(TITLE));
            root.addView(title);

            ListView list = new ListView(context);
            adapter = new MessageAdapter();
            list.setAdapter(adapter);
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            LinearLayout input = new LinearLayout(context);
            final EditText text = new EditText(context);
            input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(context);
            send.setText("Send");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(text.getText())) {
                        return;
                    }
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, type,
                            TextMessage.obtain(text.getText().toString())), null, null, null);
                    text.setText("");
                }
            });
            input.addView(send);
            root.addView(input);

            LinearLayout pluginBar = new LinearLayout(context);
            for (final IPluginModule plugin : RongIM.plugins()) {
                TextView button = new TextView(context);
                button.setText(plugin.obtainTitle(context));
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(ConversationFragment.this, extension);
                    }
                });
                pluginBar.addView(button);
            }
            root.addView(pluginBar);

            RongIMClient.getInstance().addOnReceiveMessageListener(listener);
            RongIM.sentListeners.add(sent);
            return root;
        }

        @Override
        public void onResume() {
            super.onResume();
            refresh();
        }

        @Override
        public void onDestroyView() {
            RongIMClient.getInstance().removeOnReceiveMessageListener(listener);
            RongIM.sentListeners.remove(sent);
            super.onDestroyView();
        }

        private void refresh() {
            RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, 100, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> newestFirst) {
                    messages.clear();
                    messages.addAll(newestFirst);
                    Collections.reverse(messages);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }

        /** Each row: the sender's name, then the message as its provider (view type) draws it. */
        private class MessageAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return templates.size() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                return templates.indexOf(RongIM.template(messages.get(position).getContent())) + 1;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(final int position, View convertView, ViewGroup parent) {
                final Message message = messages.get(position);
                final MessageContent content = message.getContent();
                final IContainerItemProvider.MessageProvider provider = RongIM.template(content);
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(parent.getContext());
                    row.setOrientation(LinearLayout.VERTICAL);
                    row.addView(new TextView(parent.getContext()));
                    row.addView(provider == null ? new TextView(parent.getContext()) : provider.newView(parent.getContext(), row));
                }
                UserInfo user = RongIM.userInfo(message);
                ((TextView) row.getChildAt(0)).setText(user == null || user.getName() == null ? message.getSenderUserId() : user.getName());
                View body = row.getChildAt(1);
                if (provider == null) {
                    ((TextView) body).setText(content instanceof TextMessage ? ((TextMessage) content).getContent()
                            : "[" + content.getClass().getAnnotation(MessageTag.class).value() + "]");
                    return row;
                }
                final UIMessage uiMessage = UIMessage.obtain(message);
                provider.bindView(body, position, content, uiMessage);
                body.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provider.onItemClick(v, position, content, uiMessage);
                    }
                });
                return row;
            }
        }
    }
}
