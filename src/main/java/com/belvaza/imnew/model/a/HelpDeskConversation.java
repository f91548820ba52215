/*
 * Adapts the SDK conversation to the conversation list: the title comes from the last message and
 * the sort time from its timestamp. Clicking opens the chat screen, and refresh marks all messages
 * read.
 */
package com.belvaza.imnew.model.a;

import android.content.Context;

import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.RobotMenuInfo;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.ConversationEntry;

/**
 * 客服聊天会话记录
 */

public class HelpDeskConversation extends ConversationEntry {

	private Conversation conversation;
	private Message lastMessage;

	public HelpDeskConversation(Conversation conversation) {
		this.conversation = conversation;
		identifier = "66";
		// The last message is captured only here, so messages that arrive later change neither the
		// title nor the sort time until a new wrapper is built.
		lastMessage = conversation.getLastMessage();
	}

	@Override
	public void onClick(Context context) {
		WXChatActivity.startChat(context, "66");
	}

	@Override
	public long getTimestamp() {
		return conversation.getUnreadMsgCount();
	}

	@Override
	public String getTitle2() {
		EMTextMessageBody textbody;
		String lastText = "";

		if (lastMessage.getType() == Message.Type.TXT) {
			textbody = (EMTextMessageBody) lastMessage.getBody();
			lastText = textbody != null ? textbody.getMessage() : null;

			// For robot menu messages the text becomes the menu title followed by each item name
			// plus two tabs; e.g. title T with items A and B gives "TA\t\tB\t\t".
			RobotMenuInfo robotMenu = MessageHelper.getRobotMenu(lastMessage);
			if (robotMenu != null) {
				lastText = MessageHelper.getRobotMenu(lastMessage).getTitle();
				for (RobotMenuInfo.Item item : MessageHelper.getRobotMenu(lastMessage).getItems()) {
					lastText += item.getName() + "\t\t";
				}
			}

		} else if (lastMessage.getType() == Message.Type.IMAGE) {
			lastText = "[图片]";
		}

		return lastText;
	}

	@Override
	public long getSortTime() {
		return lastMessage.getMsgTime();
	}

	@Override
	public void refresh() {
		conversation.markAllMessagesAsRead();
	}
}
