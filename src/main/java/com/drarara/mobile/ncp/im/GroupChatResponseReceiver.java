/*
 * Passes group send results to the group chat screen given at construction. An intent with
 * GROUP_SEND_RESPONSE_ACTION and a serialized message under the chat message key has that message
 * passed to updateSentMessage. Intents with any other action, or without the key, do nothing.
 */
package com.drarara.mobile.ncp.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.im.activity.ChatGroupOnlineActivity;
import com.belvaza.im.transform.ImConstants;

/**
 * 群发消息发送后的处理
 */
public class GroupChatResponseReceiver extends BroadcastReceiver {
	public static final String GROUP_SEND_RESPONSE_ACTION = "com.drarara.mobile.ncp.service.chat.group_send_response";

	private ChatGroupOnlineActivity groupChatActivity;

	public GroupChatResponseReceiver(ChatGroupOnlineActivity groupChatActivity) {
		this.groupChatActivity = groupChatActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(GROUP_SEND_RESPONSE_ACTION)) { // 找到Action
			Bundle bundle = intent.getExtras(); // 读取封装信息
			// The bundle must not be null: an intent with this action but no extras makes this
			// call throw.
			if (bundle.containsKey(ImConstants.chatMsgKey)) {
				LogUtils.debug("........ 收到通知：发送成功，重绘UI");
				ChatMessageInfo msgInfo = (ChatMessageInfo) bundle
						.getSerializable(ImConstants.chatMsgKey);
				groupChatActivity.updateSentMessage(msgInfo);
			}
		}
	}

}
