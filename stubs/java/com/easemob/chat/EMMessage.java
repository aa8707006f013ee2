// Stand-in for the Easemob chat SDK's EMMessage (one chat message kept on this device).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    /**
     * Only TXT exists here, unlike the SDK, which also has image, voice, video, location, file and
     * command messages.
     */
    public enum Type {
        TXT
    }

    public enum ChatType {
        Chat, GroupChat
    }

    final Type type;
    final boolean received;
    boolean unread;
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private TextMessageBody body;
    private ChatType chatType = ChatType.Chat;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(Type type, boolean received) {
        this.type = type;
        this.received = received;
        this.unread = received;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, false);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, true);
        message.to = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /**
     * Takes only a text body, where the SDK's addBody accepts any message body.
     */
    public void addBody(TextMessageBody body) {
        this.body = body;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** Sets who the message goes to: a user name or a group id. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws EaseMobException {
        String value = attributes.get(name);
        if (value == null) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return value;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The other party: the sender of a received message, the receiver of a sent one. */
    String getPeer() {
        return received ? from : to;
    }

    /** Same sender, receiver, time and text: the same message imported again. */
    boolean sameAs(EMMessage other) {
        return received == other.received && msgTime == other.msgTime
                && eq(from, other.from) && eq(to, other.to)
                && eq(body == null ? null : body.getMessage(), other.body == null ? null : other.body.getMessage());
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
