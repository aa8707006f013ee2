// Stand-in for the Easemob chat SDK's EMChatManager: no chat server; this device keeps the
// conversations it sends and imports, and a login always succeeds.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * The password is ignored and nothing is checked: the connection listeners and then onSuccess
     * run at once on the calling thread, whereas the SDK logs in to its server asynchronously and
     * can answer with onError.
     */
    public void login(String userName, String password, EMCallBack callBack) {
        currentUser = userName;
        for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onConnected();
        }
        callBack.onSuccess();
    }

    public void logout() {
        currentUser = null;
        conversations.clear();
    }

    public String getCurrentUser() {
        return currentUser == null ? "" : currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName, false);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    /** Stores a message in its conversation; one already stored is not added twice. */
    public synchronized void importMessage(EMMessage message, boolean unused) {
        EMConversation conversation = getConversation(message.getPeer());
        if (!conversation.holds(message)) {
            conversation.addMessage(message);
        }
    }

    /** No other party: the message is only kept in its conversation. */
    public void sendMessage(EMMessage message) throws EaseMobException {
        if (message.getPeer() == null) {
            throw new EaseMobException("no receiver");
        }
        importMessage(message, false);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public String getNewMessageBroadcastAction() {
        EMChat chat = EMChat.getInstance();
        return "easemob.newmsg." + (chat.appContext == null ? "" : chat.appContext.getPackageName());
    }
}
