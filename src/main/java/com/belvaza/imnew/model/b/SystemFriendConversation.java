/*
 * Conversation entry for system friends. Its display name comes from an app string resource and
 * its timestamp is set from outside; the title is empty and the sort time is 0.
 */
package com.belvaza.imnew.model.b;

import android.content.Context;

import com.drarara.qhus.R;
import com.belvaza.imnew.AppResources;
import com.belvaza.imnew.model.ConversationEntry;

/**
 * 系统好友会话记录
 */
public class SystemFriendConversation extends ConversationEntry {

	private long time;

	@Override
	public void onClick(Context context) {
	}

	@Override
	public long getTimestamp() {
		return time;
	}

	/**
	 * The only way to change the value that getTimestamp returns.
	 */
	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String getTitle2() {
		return "";
	}

	@Override
	public long getSortTime() {
		return 0;
	}

	@Override
	public String getDisplayName() {
		return AppResources.getAppString(R.string.conversation_system_friend);
	}

	@Override
	public void refresh() {
	}
}
