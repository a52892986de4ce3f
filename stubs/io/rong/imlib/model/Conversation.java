/*
 * Stand-in for RongCloud's IMLib (not served by any registry): a conversation and its latest message.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * IMLib's ConversationType has more values, such as DISCUSSION and SYSTEM; only three
         * exist here.
         */
        PRIVATE, GROUP, CHATROOM
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latest;

    public Conversation(Message latest) {
        this.conversationType = latest.getConversationType();
        this.targetId = latest.getTargetId();
        this.latest = latest;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latest.getContent();
    }

    public long getSentTime() {
        return latest.getSentTime();
    }
}
