/*
 * Wraps a helpdesk SDK message as a chat item. Factory methods build outgoing text or image
 * messages addressed to the configured service number, and the getters map the message's type,
 * direction, time and status onto the chat item interface.
 */
package com.belvaza.imnew.model.a;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.utils.Logger2;
import com.zz.it.kefu_huanxin.KefuConfig;

public class EmChatItem extends ChatItem {

	private Message message;

	public EmChatItem(Message m) {
		message = m;
	}

	public static EmChatItem createTextMessage(String content) {
		Message m = Message.createTxtSendMessage(content, KefuConfig.imServiceNumber);
		return new EmChatItem(m);
	}

	public static EmChatItem createImageMessage(String filePath) {
		Message m = Message.createImageSendMessage(filePath, true, KefuConfig.imServiceNumber);
		return new EmChatItem(m);
	}

	/**
	 * Text messages preview as their body text, images as a fixed label, and any other type as an
	 * empty string.
	 */
	@Override
	public String getPreview() {
		if (message.getType() == Message.Type.TXT) {
			return ((EMTextMessageBody) message.getBody()).getMessage();
		}

		if (message.getType() == Message.Type.IMAGE) {
			return "[图片]";
		}

		return "";
	}

	@Override
	public String getContent() {
		if (message.getType() == Message.Type.TXT) {
			return ((EMTextMessageBody) message.getBody()).getMessage();
		}
		if (message.getType() == Message.Type.IMAGE) {
			EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
			// 接收的图片使用远程地址并附带文件名，发送的图片使用本地地址
			if (message.direct() == Message.Direct.RECEIVE) {
				Logger2.writeFileAsync("图片名称：" + imageBody.getFileName());
				// The result is remoteUrl + "?file=" + fileName; e.g. a remote URL U with the name
				// a.jpg gives U?file=a.jpg.
				return imageBody.getRemoteUrl() + "?file=" + imageBody.getFileName();
			} else {
				return imageBody.getLocalUrl();
			}
		}

		return "";
	}

	@Override
	public long getTime() {
		return message.getMsgTime();
	}

	@Override
	public boolean isSelf() {
		// Without a prior login every message counts as sent by the user; otherwise the stored
		// user id, as a string, must equal the sender.
		if (!ChatClient.getInstance().isLoggedInBefore()) return true;
		ApplicationPreference preferences = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
		return String.valueOf(preferences.getUserInfo().getId()).equals(message.getFrom());
	}

	@Override
	public int getStatus() {
		// Maps SDK status to 1 for in progress, 2 for success and 3 for fail; any other state also
		// maps to 2.
		switch (message.getStatus()) {
			case SUCCESS:
				return 2;
			case INPROGRESS:
				return 1;
			case FAIL:
				return 3;
			default:
				return 2;
		}
	}

	@Override
	public ConversationEntry getConversation2() {
		// Builds a new wrapper around the service-number conversation on each call, and returns
		// null when not logged in.
		if (ChatClient.getInstance().isLoggedInBefore()) {
			Conversation emConv = ChatClient.getInstance().chatManager().getConversation(KefuConfig.imServiceNumber);
			return new HelpDeskConversation(emConv);
		}
		return null;
	}

	@Override
	public String getId2() {
		return "66";
	}

	public String getMsgId() {
		return message.getMsgId();
	}

	public Message getMessage2() {
		return message;
	}

	/**
	 * Returns 0 for text, 1 for image and -1 for any other type.
	 */
	public int getMessageType() {
		if (message.getType() == Message.Type.TXT) return 0;
		if (message.getType() == Message.Type.IMAGE) return 1;
		return -1;
	}
}
