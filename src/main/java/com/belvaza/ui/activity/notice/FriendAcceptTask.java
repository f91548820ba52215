/*
 * In the background, builds a local chat message from the logged-in user to friendId saying the
 * two are now friends. It saves the message through ChatMessageDao and returns it in a map
 * together with the text. On the main thread, onPostExecute hands that map to broadcastMessage,
 * which sends the saved message in a chat-send broadcast.
 */
package com.belvaza.ui.activity.notice;

import android.content.Intent;
import android.os.AsyncTask;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.im.transform.ImConstants;

import java.util.HashMap;
import java.util.Map;

class FriendAcceptTask extends AsyncTask<Object, Object, Map<String, Object>> {
	final NewFriendNoticeActivity activity;
	final long friendId;

	FriendAcceptTask(NewFriendNoticeActivity activity, long friendId) {
		this.activity = activity;
		this.friendId = friendId;
	}

	protected Map<String, Object> createChatResult(Object[] params) {
		Map<String, Object> resultMap = new HashMap<>();
		String message = "我们已经是好友了！";
		resultMap.put("chatMsg", message);
		ChatMessageInfo messageInfo = new ChatMessageInfo();
		messageInfo.setFlg(0);
		messageInfo.setRead(true);
		messageInfo.setStatusCall(0);
		String userId = BeanFactoryHelper.getInstance()
				.getBean(ApplicationPreference.class).getUserInfo().getId().toString();
		messageInfo.setFrom(userId);
		messageInfo.setTo(String.valueOf(this.friendId));
		// The message id is the current time in milliseconds, and setD parses that same string
		// back, so both hold one timestamp. setTime reads the clock again and may differ slightly.
		messageInfo.setMsgId(String.valueOf(System.currentTimeMillis()));
		messageInfo.setD(Long.parseLong(messageInfo.getMsgId()));
		messageInfo.setMessage(message);
		messageInfo.setOperateType(0);
		messageInfo.setGroup(false);
		messageInfo.setTime(System.currentTimeMillis());
		ChatMessageDao chatMessageDao = new ChatMessageDao();
		// The id stored on the message is whatever saveIncomingMessage returns, so the broadcast
		// carries the saved record's id.
		messageInfo.setId(chatMessageDao.saveIncomingMessage(messageInfo));
		resultMap.put("ChatMessageInfo", messageInfo);
		return resultMap;
	}

	protected void broadcastMessage(Map<String, Object> resultMap) {
		super.onPostExecute(resultMap);
		if (resultMap != null) {
			ChatMessageInfo messageInfo = (ChatMessageInfo) resultMap.get("ChatMessageInfo");
			Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.msgsend");
			intent.putExtra(ImConstants.KEY_CHAT_MESSAGE, messageInfo);
			this.activity.sendBroadcast(intent);
		}
	}

	@Override
	protected Map<String, Object> doInBackground(Object[] params) {
		return createChatResult(params);
	}

	@Override
	protected void onPostExecute(Map<String, Object> resultMap) {
		broadcastMessage(resultMap);
	}
}
