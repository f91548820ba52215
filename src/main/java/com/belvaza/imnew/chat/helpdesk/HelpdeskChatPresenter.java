/*
 * Drives the help-desk chat screen. If a user has logged in before, the constructor fetches the
 * help-desk conversation from the chat SDK, marks it read, may broadcast a welcome message, and
 * wraps the conversation as the data source; it then starts loading the help-desk contact. start
 * loads the first page and registers MessageReceiver on the notifier action, and stop unregisters
 * it. Sending adds visitor details to the message, stores it in the conversation, hands it to the
 * SDK with HelpdeskSendCallback, adds it to the view, and rebroadcasts it. The helper classes
 * reach the screen through the package-visible handler and view fields.
 */
package com.belvaza.imnew.chat.helpdesk;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.broadcast.BroadcastRegistrar;
import com.belvaza.imnew.ChatFriendLoader;
import com.belvaza.imnew.HxChatNotifier;
import com.belvaza.imnew.WelcomeMessageHelper;
import com.belvaza.imnew.chat.ChatController;
import com.belvaza.imnew.conversation.ChatView;
import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.model.Contact2;
import com.belvaza.imnew.model.a.EmChatItem;
import com.belvaza.imnew.model.a.HelpDeskConversation;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.Logger2;
import com.zz.it.kefu_huanxin.KefuConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环信智能客服聊天界面表示层
 */
public class HelpdeskChatPresenter implements ChatController {

    /**
     * Maximum number of messages loadMessages reads from the local database per call.
     */
    public static final int PAGE_SIZE = 20;
    private final ApplicationPreference preferences;
    private final WelcomeMessageHelper welcomeHelper;
    /**
     * Created together with the presenter, so it posts to the Looper of the constructing thread;
     * send callbacks use it to refresh the view there.
     */
    Handler handler = new Handler();
    ChatView view;
    /**
     * Stays null when no user had logged in before construction; each use first checks
     * isLoggedInBefore.
     */
    private Conversation conversation;
    private Context context;
    /**
     * Null when no user had logged in at construction, and getDataSource then returns null.
     */
    private ConversationEntry dataSource;
    private String serviceId;
    /**
     * Created in start; the null check in stop makes stop a no-op when start never ran.
     */
    private BroadcastRegistrar broadcastRegistrar;

    public HelpdeskChatPresenter(Context context, ChatView view) {
        this.context = context;
        this.view = view;

        this.serviceId = "66";

        this.welcomeHelper = WelcomeMessageHelper.getInstance(KefuConfig.appKey, KefuConfig.kefuUsername);
        this.preferences = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        // The conversation must be fetched first, because markAllRead and the welcome check both
        // read it.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            conversation = ChatClient.getInstance().chatManager().getConversation(KefuConfig.kefuUsername);
            markAllRead();
            sendWelcomeIfNeeded(conversation, preferences.getHuanxinWelcome());
            this.dataSource = new HelpDeskConversation(conversation);
        }

        // The contact is requested regardless of login state; HistoryLoadCallback refreshes the
        // view when loading finishes.
        List<String> loadContacts = new ArrayList<>();
        loadContacts.add(serviceId);

        ChatFriendLoader loader = new ChatFriendLoader();
        loader.loadChatFriends(loadContacts, false, new HistoryLoadCallback(this));

    }

    /**
     * Returns the message's "weichat" object, or a new one if it has none, with a "visitor" entry
     * added. That entry holds the logged-in user's nickname, real name and company, empty qq,
     * phone and email, and a fixed description. If put throws a JSONException, it is printed and
     * the object is returned as built so far.
     */
    private JSONObject buildVisitorInfo(Message message) {
        LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        JSONObject weichat = getWeichatExtra(message);

        try {
            JSONObject visitor = new JSONObject();
            visitor.put("userNickname", user.getNickname());
            visitor.put("trueName", user.getName());
            visitor.put("qq", "");
            visitor.put("phone", "");
            visitor.put("companyName", user.getCustomName_());
            visitor.put("description", "来自示例应用");
            visitor.put("email", "");
            weichat.put("visitor", visitor);
            Logger2.writeFileAsync("环信发送用户信息：" + weichat.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return weichat;
    }

    /**
     * Broadcasts the welcome JSON in three cases: the conversation has no last message; its single
     * message contains the frist_mark text; or its last message is at least
     * KefuConfig.welcomeIntervalMillis old. For example, with an interval of 60000 ms, a last
     * message 90000 ms old gives 90000 >= 60000, so the welcome is sent; at 30000 ms it is not.
     */
    private void sendWelcomeIfNeeded(Conversation conversation, String welcome) {
        if (conversation.getLastMessage() == null) {
            broadcastMessage(welcome);
        } else {
            // A single message containing the frist_mark text triggers the welcome immediately,
            // without waiting for the interval.
            if (conversation.getAllMessages().size() == 1) {
                Logger2.writeFileAsync("环信消息内容——：" + ((EMTextMessageBody) conversation.getAllMessages().get(0).getBody()).getMessage());
                String welcome_meesage = context.getResources().getString(R.string.frist_mark);

                if (((EMTextMessageBody) conversation.getAllMessages().get(0).getBody()).getMessage().contains(welcome_meesage)) {
                    broadcastMessage(welcome);
                } else if (System.currentTimeMillis() - conversation.getLastMessage().getMsgTime() >= KefuConfig.welcomeIntervalMillis) {
                    broadcastMessage(welcome);
                }
            } else {
                if (System.currentTimeMillis() - conversation.getLastMessage().getMsgTime() >= KefuConfig.welcomeIntervalMillis) {
                    broadcastMessage(welcome);
                }
            }
        }
    }

    /**
     * Parses the welcome JSON, builds a message with WelcomeMessageHelper, and broadcasts it on
     * the notifier action so registered receivers get it. Invalid JSON is printed and nothing is
     * sent, and a null message from the helper is also dropped.
     */
    private void broadcastMessage(String welcome) {
        try {
            JSONObject json = new JSONObject(welcome);
            Message message = this.welcomeHelper.createMessage(json);
            if (message != null) {
                Intent intent = new Intent();
                intent.putExtra("msg", message);
                intent.setAction(HxChatNotifier.receiverAction);
                this.context.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The SDK send runs with a callback, while the message is added to the view right away.
     * Without a prior login, it is marked FAIL first so the view shows it as failed.
     */
    private void sendToServer(Message message) {
        ChatClient.getInstance().chatManager().sendMessage(message, new HelpdeskSendCallback(this));
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            message.setStatus(Message.Status.FAIL);
            view.addMessage(new EmChatItem(message));
        } else {
            view.addMessage(new EmChatItem(message));
        }
        // Rebroadcast only after a login. If the message is addressed to the help-desk user name,
        // MessageReceiver skips it, so this screen does not show it twice.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            Intent intent = new Intent();
            intent.putExtra("msg", message);
            intent.setAction(HxChatNotifier.receiverAction);
            this.context.sendBroadcast(intent);
        }
    }

    /**
     * Parses the "weichat" string attribute, or starts an empty object when it is absent. On a
     * parse error, the exception is printed and null is returned.
     */
    private JSONObject getWeichatExtra(Message message) {
        String value = null;
        JSONObject weichat = null;
        try {
            value = message.getStringAttribute("weichat", null);
            if (value == null) {
                weichat = new JSONObject();
            } else {
                weichat = new JSONObject(value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return weichat;
    }

    @Override
    public void start() {
        // Loads existing messages before registering the receiver, so later broadcasts are
        // appended after them.
        loadMessages(null);
        broadcastRegistrar = new BroadcastRegistrar(this.context, HxChatNotifier.receiverAction);
        broadcastRegistrar.setListener(new MessageReceiver(this));
        broadcastRegistrar.register();
    }

    @Override
    public void sendMessage2(ChatItem basicChatItem) {
        // Only EmChatItem instances are accepted; any other ChatItem type fails this cast.
        final Message message = ((EmChatItem) basicChatItem).getMessage2();
        JSONObject weichat = buildVisitorInfo(message);

        message.setAttribute("weichat", weichat);

        // Without a prior login the conversation is null, so the message is not stored locally and
        // sendToServer marks it failed.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            this.conversation.addMessage(message);
        }
        sendToServer(message);
    }

    @Override
    public void stop() {
        if (broadcastRegistrar != null) {
            broadcastRegistrar.unregister();
        }
    }

    @Override
    public void deleteMessage(ChatItem clicked) {

    }

    @Override
    public void recallMessage(ChatItem clicked) {

    }

    @Override
    public String getTitle() {
        // Looks up the contact for serviceId, which the constructor asked ChatFriendLoader to
        // load.
        return Contact2.findContact(serviceId).getShowName();
    }

    /**
     * With no base item, shows the messages already held in memory, reading up to PAGE_SIZE from
     * the database only when memory has none. With a base item, reads up to PAGE_SIZE from the
     * database starting at that item's message id. Example: an empty in-memory conversation with
     * 50 stored messages yields at most 20 items.
     */
    @Override
    public void loadMessages(@Nullable ChatItem lastItem) {
        List<Message> messages = null;
        if (lastItem == null) {
            if (ChatClient.getInstance().isLoggedInBefore()) {
                messages = this.conversation.getAllMessages();
                if (messages == null || messages.size() == 0) {
                    messages = this.conversation.loadMoreMsgFromDB(null, PAGE_SIZE);
                }
            }
        } else {
            EmChatItem item = (EmChatItem) lastItem;
            if (ChatClient.getInstance().isLoggedInBefore()) {
                messages = this.conversation.loadMoreMsgFromDB(item.getMsgId(), PAGE_SIZE);
            }
        }

        // When nothing was loaded or no user is logged in, the view is left untouched rather than
        // given an empty list.
        if (messages == null || messages.size() == 0) {
            return;
        }
        List<ChatItem> items = new ArrayList<>();
        for (Message message : messages) {
            items.add(new EmChatItem(message));
        }
        // The page is added in one call, in the order the SDK returned.
        view.addMessages(items);
    }

    @Override
    public ConversationEntry getDataSource() {
        return this.dataSource;
    }

    /**
     * Marks every message read and passes an empty ContentValues to
     * UnreadPollThread.updateProvider; does nothing before any login. Called by the constructor
     * and by MessageReceiver.
     */
    @Override
    public void markAllRead() {
        if (ChatClient.getInstance().isLoggedInBefore()) {
            this.conversation.markAllMessagesAsRead();
            ContentValues values = new ContentValues();
            UnreadPollThread.updateProvider(values);
        }

    }
}
