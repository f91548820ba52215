/*
 * Passes send results to the chat screen given at construction. When an intent with
 * SEND_RESPONSE_ACTION carries a serialized message under the chat message key, that message goes
 * to the activity's onSendResponse. Intents with any other action, or without the key, are
 * ignored.
 */
package com.drarara.mobile.ncp.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.im.transform.ImConstants;

/**
 * 在线聊天发送消息后的处理
 */
public class ChatResponseReceiver extends BroadcastReceiver {
	public static final String SEND_RESPONSE_ACTION = "com.drarara.mobile.ncp.service.chat.send_response";

	private ChatOnlineActivity chatActivity = null;

	public ChatResponseReceiver(ChatOnlineActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(SEND_RESPONSE_ACTION)) { // 找到Action
			Bundle bundle = intent.getExtras(); // 读取封装信息
			// Intents with this action must carry extras, because getExtras returns null when
			// there are none and the containsKey call would then throw.
			if (bundle.containsKey(ImConstants.chatMsgKey)) {
				LogUtils.debug("........ 收到通知：发送成功，重绘UI");
				ChatMessageInfo msgInfo = (ChatMessageInfo) bundle
						.getSerializable(ImConstants.chatMsgKey);
				chatActivity.onSendResponse(msgInfo);
			}
		}
	}

}
