package com.belvaza.db.provider;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 未读数变化时给 handler 发一条消息，由界面重新读取未读数。
 */
public class UnreadCountObserver extends ContentObserver {

	public static final String KEY_CIRCLE = "circle";
	public static final String KEY_CHAT = "chat";
	public static final String KEY_HIDDEN_CIRCLE = "hidden_circle";

	private final Handler handler;

	public UnreadCountObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	public static int getCircleUnreadCount() {
		return NoReadNumberContentProvider.getCount(KEY_CIRCLE);
	}

	public static int getChatUnreadCount() {
		return NoReadNumberContentProvider.getCount(KEY_CHAT);
	}

	public static int getHiddenCircleCount() {
		return NoReadNumberContentProvider.getCount(KEY_HIDDEN_CIRCLE);
	}
}
