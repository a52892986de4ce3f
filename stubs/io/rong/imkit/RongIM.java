/*
 * Stand-in for RongCloud's IMKit entry point (io.rong.imkit.RongIM), which no registry serves.
 * It opens a private or group conversation on ConversationActivity, sends through the RongIMClient
 * stand-in, and keeps what the app registers for the conversation screen: the user info provider
 * (the senders' names), the message templates (the item provider of each message type) and the
 * plugins of the chat input's extension.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM instance = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new LinkedHashMap<>();
    private static final Map<Class<? extends IPluginModule>, IPluginModule> plugins = new LinkedHashMap<>();
    /** The open conversation screens, told of each message sent through here. */
    static final List<Runnable> sentListeners = new CopyOnWriteArrayList<>();

    public static RongIM getInstance() {
        return instance;
    }

    /** isCacheUserInfo: each user's info is asked for once, then kept. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        synchronized (userInfoCache) {
            userInfoProvider = provider;
            cacheUserInfo = isCacheUserInfo;
            userInfoCache.clear();
        }
    }

    /** The provider draws the messages of the type its @ProviderTag names. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** Adds a button to the extension (the chat input's plugin panel) of every conversation. */
    public static void registerPlugin(IPluginModule plugin) {
        plugins.put(plugin.getClass(), plugin);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    private void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class)
                .putExtra(ConversationActivity.TYPE, type.name())
                .putExtra(ConversationActivity.TARGET_ID, targetId)
                .putExtra(ConversationActivity.TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                for (Runnable listener : sentListeners) {
                    listener.run();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        });
    }

    /** The sender's name and portrait: from the provider, else what the message carries. */
    static UserInfo userInfo(Message message) {
        String userId = message.getSenderUserId();
        UserInfoProvider provider;
        synchronized (userInfoCache) {
            if (cacheUserInfo && userInfoCache.containsKey(userId)) {
                return userInfoCache.get(userId);
            }
            provider = userInfoProvider;
        }
        UserInfo info = provider == null ? null : provider.getUserInfo(userId);
        if (info == null) {
            return message.getContent().getUserInfo();
        }
        synchronized (userInfoCache) {
            if (cacheUserInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    static IContainerItemProvider.MessageProvider template(MessageContent content) {
        return templates.get(content.getClass());
    }

    static List<IContainerItemProvider.MessageProvider> templates() {
        return new ArrayList<>(templates.values());
    }

    static List<IPluginModule> plugins() {
        return new ArrayList<>(plugins.values());
    }
}
