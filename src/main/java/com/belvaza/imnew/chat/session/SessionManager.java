/*
 * Builds the conversation list for a ConversationView from the single help-desk conversation and,
 * through SessionReceiver, passes broadcast messages to the view as updates. The receiver is
 * registered in the constructor rather than in start, so stop must be called to unregister it;
 * start can be called again to rebuild the list.
 */
package com.belvaza.imnew.chat.session;

import android.content.Context;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.belvaza.broadcast.BroadcastRegistrar;
import com.belvaza.imnew.HxChatNotifier;
import com.belvaza.imnew.chat.SessionController;
import com.belvaza.imnew.conversation.ConversationView;
import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.model.a.HelpDeskConversation;
import com.belvaza.utils.Logger2;
import com.zz.it.kefu_huanxin.KefuConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 环信会话管理器实现。
 */
public class SessionManager implements SessionController, Observer {
	private Context context;
	private BroadcastRegistrar broadcastRegistrar;
	ConversationView view;

	/**
	 * Constructor.
	 *
	 * @param context
	 */
	public SessionManager(Context context, ConversationView view) {
		this.context = context;


		broadcastRegistrar = new BroadcastRegistrar(this.context, HxChatNotifier.receiverAction);
		broadcastRegistrar.setListener(new SessionReceiver(this));
		broadcastRegistrar.register();
		this.view = view;

	}

	@Override
	public void start() {

		List<ConversationEntry> sessions = new ArrayList<>();

		// If no user has logged in, the view receives an empty list.
		if (ChatClient.getInstance().isLoggedInBefore()) {
			Conversation conversation = ChatManager.getInstance().getConversation(KefuConfig.kefuUsername);
			// A missing or message-less conversation is left out, so no empty row is shown.
			if (conversation != null && conversation.getAllMsgCount() > 0) {
				ConversationEntry session = new HelpDeskConversation(conversation);
				sessions.add(session);
			}
		}

		this.view.setItems(sessions);
	}

	@Override
	public boolean handleEvent(int eventType, String eventArgs) {
		// No event type is handled here; every call returns false.
		return false;
	}

	@Override
	public void stop() {
		if (broadcastRegistrar != null) {
			broadcastRegistrar.unregister();
		}
	}

	@Override
	public void update(Observable observable, Object o) {
		Logger2.writeFileAsync("收到通知：" + observable.toString());
	}
}
